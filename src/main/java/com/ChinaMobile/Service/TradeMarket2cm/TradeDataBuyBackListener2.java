/*
 * Second back-button click listener for the buy activity; a click runs the activity's
 * onBackPressed.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

class TradeDataBuyBackListener2 implements View.OnClickListener {
    final TradeDataBuyActivity activity;

    TradeDataBuyBackListener2(TradeDataBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	this.activity.onBackPressed();
    }
}
