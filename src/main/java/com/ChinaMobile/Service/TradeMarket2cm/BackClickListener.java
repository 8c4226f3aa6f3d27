/*
 * Click handler that sends any click to the modify activity's onBackPressed, so the view acts like
 * the system back key.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TradeDataModifyActivity activity;

    BackClickListener(TradeDataModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
