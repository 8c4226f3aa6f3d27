/*
 * Updates the footer state of the append-details activity and shows the no-record remark view if
 * that view exists.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class ShowLayoutRunnable2 implements Runnable {
    final VASManagementPostpaidAvailableAppendDetailsActivity activity;

    ShowLayoutRunnable2(VASManagementPostpaidAvailableAppendDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateFooterState();
        if (activity.remarksNoRecord != null) {
            activity.remarksNoRecord.setVisibility(View.VISIBLE);
        }
    }
}
