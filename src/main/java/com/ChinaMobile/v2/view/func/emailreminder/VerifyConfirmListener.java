/*
 * Finishes the verification page with result code 4 when the success dialog's positive button is
 * pressed.
 */
package com.ChinaMobile.v2.view.func.emailreminder;

import android.content.DialogInterface;

public class VerifyConfirmListener implements DialogInterface.OnClickListener {
    final EmailReminderVerifyActivity activity;

    public VerifyConfirmListener(EmailReminderVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button finishes the page; any other button id is ignored.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            activity.setResult(4);
            activity.finish();
        }
    }
}
