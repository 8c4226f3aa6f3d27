/*
 * Reacts to a dialog being cancelled on the pending-details activity. With a network connection it
 * resets mode to 0 and schedules a delayed reload; without one it shows the no_internet error.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class PendingDetailsCancelDialogListener implements DialogInterface.OnCancelListener {
    final VASManagementPostpaidPendingDetailsActivity activity;

    public PendingDetailsCancelDialogListener(VASManagementPostpaidPendingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (HttpUtil.isNetworkAvailable()) {
            // mode is set before loadDataDelayed, so the reload runs with mode 0.
            this.activity.mode = 0;
            this.activity.loadDataDelayed();
        } else {
            this.activity.showErrorMessage("no_internet");
        }
    }
}
