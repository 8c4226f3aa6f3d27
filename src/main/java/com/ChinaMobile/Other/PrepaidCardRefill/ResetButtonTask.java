/*
 * Runnable that re-enables the footer's right button and hides its dim overlay. Each view is
 * null-checked, so the task can run before either one exists.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.View;

class ResetButtonTask implements Runnable {
    final PrepaidCardRefillDetailsActivity activity;
    ResetButtonTask(PrepaidCardRefillDetailsActivity detailsactivity) {
        activity = detailsactivity;
    }
    public void run() {
        if (activity.footerRightLayout != null) {
            activity.footerRightLayout.setEnabled(true);
        }
        if (activity.footerRightDim != null) {
            activity.footerRightDim.setVisibility(View.GONE);
        }
    }
}
