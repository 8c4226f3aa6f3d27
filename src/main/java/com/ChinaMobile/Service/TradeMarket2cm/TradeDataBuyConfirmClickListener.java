/*
 * Handles the confirm click on the buy confirmation screen. Postpaid users get an alert offering
 * to set a usage limit now or later, and the UsageLimit listeners handle each outcome. All other
 * users just leave the screen.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;

class TradeDataBuyConfirmClickListener implements View.OnClickListener {
    final TradeDataBuyConfirmActivity activity;

    TradeDataBuyConfirmClickListener(TradeDataBuyConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	if (LoginSession.INSTANCE.isPostpaid()) {
            this.activity.showAlertResWithButtons(
             	R.string.system_alert,
             	R.string.alert_set_usage_limit,
             	R.string.set_now, 
     			R.string.set_later,
     			true,
     			true, 
     			new UsageLimitOkListener(this),
     			new UsageLimitCancelListener(this),
     			new UsageLimitDismissListener(this));
    	} else {
    		this.activity.onBackPressed();
    	}
    }
}
