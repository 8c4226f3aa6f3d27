/*
 * Runnable that refreshes the pending-details screen. It updates the activity's button state, then
 * tells vasAdapter to rebind its rows from vasList.
 */
package com.ChinaMobile.Service.VASManagement;

class PendingRefreshRunnable implements Runnable {
    final VASManagementPrepaidPendingDetailsActivity activity;

    PendingRefreshRunnable(VASManagementPrepaidPendingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateButtonState();
        activity.vasAdapter.notifyDataSetChanged();
    }
}
