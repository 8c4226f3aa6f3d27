/*
 * Recomputes the replace-details submit state, then shows the remarksNoRecord view when it has
 * been set on the activity.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class ReplaceDetailsShowListRunnable implements Runnable {
    final VASManagementPostpaidCurrentReplaceDetailsActivity activity;

    ReplaceDetailsShowListRunnable(VASManagementPostpaidCurrentReplaceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.updateSubmitState();
        if (this.activity.remarksNoRecord != null) {
            this.activity.remarksNoRecord.setVisibility(View.VISIBLE);
        }
    }
}
