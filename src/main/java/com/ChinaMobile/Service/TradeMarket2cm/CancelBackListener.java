/*
 * Cancel handler for the usage-limit prompt: cancelling closes the dialog and then leaves the
 * sell-confirm activity through onBackPressed.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.DialogInterface;

class CancelBackListener implements DialogInterface.OnCancelListener {
    final SellConfirmDialogListener owner;

    CancelBackListener(SellConfirmDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        owner.activity.onBackPressed();
    }
}
