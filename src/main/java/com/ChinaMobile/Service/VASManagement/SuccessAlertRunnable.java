/*
 * Shows the success alert on the append-details activity. Its button is handled by
 * AppendCancelDialogListener, and cancelling the dialog leads to navigateToDetails through
 * DialogCancelListener.
 */
package com.ChinaMobile.Service.VASManagement;

import com.ChinaMobile.R;

class SuccessAlertRunnable implements Runnable {
    final VASManagementPostpaidAvailableAppendDetailsActivity activity;

    SuccessAlertRunnable(VASManagementPostpaidAvailableAppendDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showAlertResWithCancel(R.string.system_alert, R.string.service_vas_management_details_alert_msg_success, true, false,
                new AppendCancelDialogListener(activity), null, new DialogCancelListener(activity));
    }
}
