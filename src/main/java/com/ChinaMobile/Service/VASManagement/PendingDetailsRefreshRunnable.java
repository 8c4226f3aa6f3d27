/*
 * Refreshes the pending-details list on the activity. It recomputes the submit state, tells the
 * adapter its data changed, then expands every group so all rows stay visible.
 */
package com.ChinaMobile.Service.VASManagement;

class PendingDetailsRefreshRunnable implements Runnable {
    final VASManagementPostpaidPendingDetailsActivity activity;

    PendingDetailsRefreshRunnable(VASManagementPostpaidPendingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.updateSubmitState();

        this.activity.adapter.notifyDataSetChanged();
        int groupCount = this.activity.adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            // When mainList is null no group is expanded, but the adapter has already been
            // notified.
            if(this.activity.mainList != null)
                this.activity.mainList.expandGroup(i);
        }
    }
}
