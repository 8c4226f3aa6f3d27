/*
 * Redraws the append-details screen. It updates the footer state and the list, expands every
 * group, and fills the two remark views from the activity's dialog prompt and message.
 */
package com.ChinaMobile.Service.VASManagement;

class RefreshViewRunnable implements Runnable {
    final VASManagementPostpaidAvailableAppendDetailsActivity activity;

    RefreshViewRunnable(VASManagementPostpaidAvailableAppendDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateFooterState();
        activity.vasAdapter.notifyDataSetChanged();
        int gCount = activity.vasAdapter.getGroupCount();
        // Groups are opened here because header taps are consumed and cannot expand them.
        for (int i = 0; i < gCount; i++) {
            if (activity.mainList != null) {
                activity.mainList.expandGroup(i);
            }
        }
        if (activity.remarksTv1 != null) {
            activity.remarksTv1.setText(activity.dialogPrompt);
        }
        if (activity.remarksTv2 != null) {
            activity.remarksTv2.setText(activity.dialogMessage);
        }
    }
}
