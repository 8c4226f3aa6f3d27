/*
 * Closes the forget-password screen when the user accepts the alert that reports a successful
 * step-two request. It dismisses the dialog, then runs the activity's back handling.
 */
package com.ChinaMobile.Main.ForgetPassword;

import android.content.DialogInterface;

public class AlertDismissListener implements DialogInterface.OnClickListener {
    final ForgetPasswordActivity activity;

    public AlertDismissListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Other buttons do nothing here.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();

            // The dialog is dismissed first so it does not outlive the activity that onBackPressed
            // then leaves.
            activity.onBackPressed();
        }
    }
}
