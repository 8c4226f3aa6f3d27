/*
 * Shows the success alert on the pending-details activity. The alert's button gets a
 * PendingRetryListener, and cancelling it goes to PendingDetailsCancelDialogListener, which
 * reloads in mode 0 when online.
 */
package com.ChinaMobile.Service.VASManagement;

import com.ChinaMobile.R;

class PendingDetailsSuccessAlertRunnable implements Runnable {
    final VASManagementPostpaidPendingDetailsActivity activity;

    PendingDetailsSuccessAlertRunnable(VASManagementPostpaidPendingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showAlertResWithCancel(R.string.system_alert,
                R.string.service_vas_management_details_alert_msg_success, true, false, new PendingRetryListener(this.activity),
                null, new PendingDetailsCancelDialogListener(this.activity));
    }
}
