/*
 * Dialog button listener that dismisses the dialog on the positive button; the activity field is
 * not read.
 */
package com.ChinaMobile.Account.Payment;

import android.content.DialogInterface;

// Dismisses the dialog when its positive button is pressed
public class DialogDismissListener implements DialogInterface.OnClickListener {
    final BillPaymentActivity activity;

    public DialogDismissListener(BillPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Negative and neutral presses fall through with no action.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
        }
    }
}
