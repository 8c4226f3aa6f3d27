/*
 * Dialog button handler that calls the modify activity's onBackPressed whichever button is
 * pressed, because the which argument is never read.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.DialogInterface;

public class BackDialogListener implements DialogInterface.OnClickListener {
    final TradeDataModifyActivity activity;

    public BackDialogListener(TradeDataModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onBackPressed();
    }
}
