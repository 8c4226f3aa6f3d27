/*
 * Runnable that asks the family-plan activity to refresh its view, printing any exception so a
 * failure in the refresh does not propagate out of run.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

class ActivityReloadRunnable implements Runnable {
    final UpdateUsgaeLimitDetailsFamilyPlanActivity activity;

    ActivityReloadRunnable(UpdateUsgaeLimitDetailsFamilyPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.refreshView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
