/*
 * Runnable that sets result code 0 on the details activity and hides its verification spinner,
 * leaving the other views as they are.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.View;

class HideLoadingTask implements Runnable {
    final PrepaidCardRefillDetailsActivity activity;
    HideLoadingTask(PrepaidCardRefillDetailsActivity detailsactivity) {
        activity = detailsactivity;
    }
    public void run() {
        activity.setResult(0);
        activity.verifyProgress.setVisibility(View.GONE);
    }
}
