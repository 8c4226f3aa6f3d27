/*
 * Last step of the reveal chain. It sizes the plan list to fit its rows through ViewUtil and skips
 * the call when the fragment's views were already released.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import com.ChinaMobile.helpers.ViewUtil;

class ProgressDismissRunnable implements Runnable {
    final PostDelayRunnable postDelayRunnable;

    ProgressDismissRunnable(PostDelayRunnable postDelayRunnable) {
        this.postDelayRunnable = postDelayRunnable;
    }

    public void run() {
        if (this.postDelayRunnable.showPlansRunnable.fragment.planList != null) {
            ViewUtil.fitListViewHeight(this.postDelayRunnable.showPlansRunnable.fragment.planList);
        }
    }
}
