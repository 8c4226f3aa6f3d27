/*
 * Closes the invoice-language screen after the update-success alert is confirmed.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.content.DialogInterface;

public class UpdateSuccessDialogListener implements DialogInterface.OnClickListener {
    final EditInvoiceLanguagePostpaidActivity activity;

    public UpdateSuccessDialogListener(EditInvoiceLanguagePostpaidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button dismisses the dialog and leaves the screen; other buttons do
        // nothing here.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            activity.onBackPressed();
        }
    }
}
