/*
 * Click handler that sends any click on the sell confirmation screen's back view to that
 * activity's onBackPressed.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

class ConfirmBackClickListener implements View.OnClickListener {
    final TradeDataSellConfirmActivity activity;

    ConfirmBackClickListener(TradeDataSellConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
