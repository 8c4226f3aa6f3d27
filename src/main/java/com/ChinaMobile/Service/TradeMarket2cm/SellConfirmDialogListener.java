/*
 * Dialog button handler on the sell confirmation. Postpaid users get a follow-up prompt offering
 * to set a usage limit now or later. Other users simply leave the screen through onBackPressed.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.DialogInterface;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;

public class SellConfirmDialogListener implements DialogInterface.OnClickListener {
    final TradeDataSellConfirmActivity activity;

    public SellConfirmDialogListener(TradeDataSellConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (LoginSession.INSTANCE.isPostpaid()) {
            // Each of the three listeners receives this object and reaches the activity through
            // its field.
            activity.showAlertResWithButtons(
                    R.string.system_alert,
                    R.string.alert_set_usage_limit,
                    R.string.set_now,
                    R.string.set_later,
                    true,
                    true,
                    new OpenUsageLimitListener(this),
                    new DismissBackListener(this),
                    new CancelBackListener(this)
            );
        } else {
            activity.onBackPressed();
        }
    }
}
