/*
 * Click handler that makes a tap behave like the back key on the terms activity.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final TradeData2cmTnCActivity activity;

    BackClickListener2(TradeData2cmTnCActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
