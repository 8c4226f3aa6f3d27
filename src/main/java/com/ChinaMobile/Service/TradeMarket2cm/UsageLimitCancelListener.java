/*
 * Dialog button handler that closes the usage-limit alert and then leaves the buy confirm screen
 * through the parent listener's activity.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.DialogInterface;

class UsageLimitCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
		parent.activity.onBackPressed();
    }
    
    final TradeDataBuyConfirmClickListener parent;
    
    UsageLimitCancelListener(TradeDataBuyConfirmClickListener parent) {
    	this.parent = parent;
    }
}
