/*
 * Refreshes the footer and shows the no-records text on the append-details screen. The null check
 * skips the text when that view is absent.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class ShowLayoutRunnable implements Runnable {
    final VASManagementPostpaidCurrentAppendDetailsActivity activity;
    ShowLayoutRunnable(VASManagementPostpaidCurrentAppendDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateFooterState();
        if (activity.noRecordText!=null) {
            activity.noRecordText.setVisibility(View.VISIBLE);
        }
    }
}
