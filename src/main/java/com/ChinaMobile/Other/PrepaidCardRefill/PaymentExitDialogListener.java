/*
 * Handles the payment exit alert. Only the positive button dismisses the dialog and runs the
 * activity's back navigation; other buttons do nothing here.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.content.DialogInterface;

public class PaymentExitDialogListener implements DialogInterface.OnClickListener {
    final PrepaidCardRefillPaymentActivity activity;

    public PaymentExitDialogListener(PrepaidCardRefillPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            dialog.dismiss();
            activity.onBackPressed();
        }
    }
}
