/*
 * Builds the amount to submit from the activity's four digit fields. When the device is online, it
 * then switches the activity to mode 1 and starts its delayed load; offline it shows an error.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;

class TradeDataBuyOkListener implements View.OnClickListener {
    final TradeDataBuyActivity activity;

    TradeDataBuyOkListener(TradeDataBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A zero tenths digit gives a whole-number string, e.g. digits 1,2,5,0 give "125";
        // otherwise a float string, e.g. 1,2,5,3 give "125.3".
        if (this.activity.tenthsDigit == 0) {
            this.activity.submitValue = Integer.toString(activity.hundredsDigit * 100 + activity.tensDigit * 10 + activity.onesDigit+activity.tenthsDigit/10);  
        } else {
        	this.activity.submitValue = Float.toString(activity.hundredsDigit * 100 + activity.tensDigit * 10 + activity.onesDigit+activity.tenthsDigit/10.0f);
        }
        
        if (HttpUtil.isNetworkAvailable()) {
        	this.activity.mode = 1;
        	this.activity.loadDataDelayed();
        } else {
        	this.activity.showErrorMessage("no_internet");         
        }        
    }
}
