/*
 * Refreshes the replace-details screen. It recomputes the submit state, notifies the adapter, and
 * expands every group when mainList exists. It then copies dialogPrompt into remarksTv1 and
 * dialogMessage into remarksTv2, each only if that view is set.
 */
package com.ChinaMobile.Service.VASManagement;

class ReplaceDetailsRefreshRunnable implements Runnable {
    final VASManagementPostpaidCurrentReplaceDetailsActivity activity;

    ReplaceDetailsRefreshRunnable(VASManagementPostpaidCurrentReplaceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.updateSubmitState();

        this.activity.adapter.notifyDataSetChanged();
        int groupCount = this.activity.adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            if(this.activity.mainList != null)
                this.activity.mainList.expandGroup(i);
        }
        // The remark texts are updated after the list, and each view is checked on its own, so a
        // missing one leaves the other unaffected.
        if (this.activity.remarksTv1 != null) {
            this.activity.remarksTv1.setText(this.activity.dialogPrompt);
        }
        if (this.activity.remarksTv2 != null) {
            this.activity.remarksTv2.setText(this.activity.dialogMessage);
        }
    }
}
