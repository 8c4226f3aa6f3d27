/*
 * Treats cancelling the verification success dialog like confirming it: the dialog is dismissed
 * and the page finishes with result code 4.
 */
package com.ChinaMobile.v2.view.func.emailreminder;

import android.content.DialogInterface;

public class VerifyCancelListener implements DialogInterface.OnCancelListener {
    final EmailReminderVerifyActivity activity;

    public VerifyCancelListener(EmailReminderVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        activity.setResult(4);
        activity.finish();
    }
}
