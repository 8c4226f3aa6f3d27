/*
 * Runs when the usage-limit alert is cancelled, for example with the back key; it dismisses the
 * dialog and also leaves the buy confirm screen.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.DialogInterface;

class UsageLimitDismissListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
    	dialog.dismiss();
		parent.activity.onBackPressed();
    }
    
    final TradeDataBuyConfirmClickListener parent;
    
    UsageLimitDismissListener(TradeDataBuyConfirmClickListener parent) {
    	this.parent = parent;
    }
}
