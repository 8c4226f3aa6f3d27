package com.ChinaMobile.Other.PrepaidCardRefill;

import android.content.DialogInterface;

/**
 * Leaves the page when the alert's confirm button is pressed.
 */
public class AlertConfirmListener implements DialogInterface.OnClickListener {
    final PrepaidCardRefillDetailsActivity activity;
    public AlertConfirmListener(PrepaidCardRefillDetailsActivity detailsactivity) {
        activity = detailsactivity;
    }
    public void onClick(DialogInterface dialoginterface, int i) {
        // -1 is DialogInterface.BUTTON_POSITIVE. Other buttons are ignored and do not dismiss the
        // dialog here.
        if (i == -1) {
            dialoginterface.dismiss();
            activity.onBackPressed();
        }
    }
}
