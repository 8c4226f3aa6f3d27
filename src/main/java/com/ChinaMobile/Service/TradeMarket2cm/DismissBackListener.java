/*
 * Button handler for the usage-limit prompt that closes the dialog and then backs out of the
 * sell-confirm activity, the same as cancelling it.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.DialogInterface;

class DismissBackListener implements DialogInterface.OnClickListener {
    final SellConfirmDialogListener owner;

    DismissBackListener(SellConfirmDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        owner.activity.onBackPressed();
    }
}
