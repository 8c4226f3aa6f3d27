/*
 * Redraws the append-details screen on the UI thread after its data changes. It updates the
 * footer, notifies the adapter, expands every group and copies the dialog prompt and message into
 * the remarks views when they exist.
 */
package com.ChinaMobile.Service.VASManagement;

class RefreshViewsRunnable implements Runnable {
    final VASManagementPostpaidCurrentAppendDetailsActivity activity;
    RefreshViewsRunnable(VASManagementPostpaidCurrentAppendDetailsActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        activity.updateFooterState();
        activity.adapter.notifyDataSetChanged();
        // The count is read after the notify, so newly arrived groups are expanded as well.
        int count = activity.adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            if (activity.mainList != null) {
                activity.mainList.expandGroup(i);
            }
        }
        if (activity.remarksTv1 != null) { activity.remarksTv1.setText(activity.dialogPrompt); }
        if (activity.remarksTv2 != null) { activity.remarksTv2.setText(activity.dialogMessage); }
    }
}
