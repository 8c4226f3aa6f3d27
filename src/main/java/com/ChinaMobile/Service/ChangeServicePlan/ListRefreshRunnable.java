/*
 * Last step of the plan-list refresh, run on the UI thread. It reaches the activity through the
 * poster and its updater and passes planList to ViewUtil.fitListViewHeight, skipping the call when
 * planList is null.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import com.ChinaMobile.helpers.ViewUtil;

class ListRefreshRunnable implements Runnable {

    final ActivityPostRunnable poster;

    ListRefreshRunnable(final ActivityPostRunnable poster) {

        this.poster = poster;
    }

    @Override
    public void run() {
        if (this.poster.updater.activity.planList != null) {
            ViewUtil.fitListViewHeight(this.poster.updater.activity.planList);
        }
    }
}
