/*
 * Click listener that sends the owning buy activity back, just as the system back key would.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

class TradeDataBuyBackListener implements View.OnClickListener {
    final TradeDataBuyActivity activity;

    TradeDataBuyBackListener(TradeDataBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	this.activity.onBackPressed();
    }
}
