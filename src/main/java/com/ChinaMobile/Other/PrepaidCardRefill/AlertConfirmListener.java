/*
 * Handles clicks on the alert that CancelAlertTask opens. The positive button closes the dialog
 * and sends the details activity back.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.content.DialogInterface;

public class AlertConfirmListener implements DialogInterface.OnClickListener {
    final PrepaidCardRefillDetailsActivity activity;
    public AlertConfirmListener(PrepaidCardRefillDetailsActivity detailsactivity) {
        activity = detailsactivity;
    }
    public void onClick(DialogInterface dialoginterface, int i) {
        // Other buttons are ignored and do not dismiss the dialog here.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            dialoginterface.dismiss();
            // Runs after dismissal, so the dialog is already closed when back navigation starts.
            activity.onBackPressed();
        }
    }
}
