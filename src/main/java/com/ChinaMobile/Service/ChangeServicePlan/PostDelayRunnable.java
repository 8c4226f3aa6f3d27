/*
 * Second step of the reveal chain. It runs 200 ms after ShowPlansRunnable and hands the
 * list-height adjustment to ProgressDismissRunnable on the UI thread, but only while the fragment
 * still has an activity.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import android.app.Activity;

class PostDelayRunnable implements Runnable {

    final ShowPlansRunnable showPlansRunnable;

    PostDelayRunnable(ShowPlansRunnable showPlansRunnable) {
        this.showPlansRunnable = showPlansRunnable;
    }

    public void run() {
        Activity act = showPlansRunnable.fragment.getActivity();
        if (act != null) {
            act.runOnUiThread(
                    new ProgressDismissRunnable(this));
        }
    }
}
