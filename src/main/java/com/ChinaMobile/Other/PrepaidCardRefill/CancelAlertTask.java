/*
 * Runnable that ends a verification on the details activity as cancelled. It sets RESULT_CANCELED,
 * swaps the spinner for a cancel icon and shows returnDesc in an alert.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.app.Activity;
import android.view.View;

import com.ChinaMobile.R;

class CancelAlertTask implements Runnable {

    final PrepaidCardRefillDetailsActivity activity;
    CancelAlertTask(PrepaidCardRefillDetailsActivity detailsactivity) {
        activity = detailsactivity;
    }
    public void run() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.verifyProgress.setVisibility(View.GONE);
        activity.table2Icon.setVisibility(View.VISIBLE);
        activity.table2Icon.setImageResource(R.drawable.icon_cancel);
        // Confirming this alert leads back through AlertConfirmListener.
        activity.showAlertTextWithListeners(R.string.system_alert, activity.returnDesc, true, false,new AlertConfirmListener(activity), null);

    }
}
