/*
 * Shows the success alert. OK is handled by AppendDialogOkListener, and cancelling the dialog
 * reopens the current details through CancelListener.
 */
package com.ChinaMobile.Service.VASManagement;

import com.ChinaMobile.R;

class ShowSuccessAlertRunnable implements Runnable {
    final VASManagementPostpaidCurrentAppendDetailsActivity activity;
    ShowSuccessAlertRunnable(VASManagementPostpaidCurrentAppendDetailsActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        activity.showAlertResWithCancel(R.string.system_alert, R.string.service_vas_management_details_alert_msg_success, true, false, new AppendDialogOkListener(activity), null, new CancelListener(activity));
    }
}
