/*
 * Second stage of the plan-list refresh. PlanUiUpdater fires it after a delay, and it hands a
 * ListRefreshRunnable to the activity's UI thread when getBaseActivity is not null.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

class ActivityPostRunnable implements Runnable {
    final PlanUiUpdater updater;

    ActivityPostRunnable(final PlanUiUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        if (this.updater.activity.getBaseActivity() != null) {
            this.updater.activity.getBaseActivity().runOnUiThread(new ListRefreshRunnable(this));
        }
    }
}
