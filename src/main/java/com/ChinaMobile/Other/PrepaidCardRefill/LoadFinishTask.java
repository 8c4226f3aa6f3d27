/*
 * Runnable that ends a successful verification load by hiding the spinner, showing the status icon
 * and marking the activity as submitting.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.View;

class LoadFinishTask implements Runnable {
    final PrepaidCardRefillDetailsActivity activity;
    LoadFinishTask(PrepaidCardRefillDetailsActivity detailsactivity) {
        activity = detailsactivity;
    }
    public void run() {
        activity.verifyProgress.setVisibility(View.GONE);
        activity.table2Icon.setVisibility(View.VISIBLE);
        // Set first so that checkReady and showVerifyResult both see it; PayClickListener also
        // needs it.
        activity.submitting = true;
        activity.checkReady();
        activity.showVerifyResult();
    }
}
