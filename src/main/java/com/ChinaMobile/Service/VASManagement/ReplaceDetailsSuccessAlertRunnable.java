/*
 * Shows the success alert on replace details. Its button (ReplaceDetailsDismissListener) and its
 * cancel (ReplaceDetailsCancelListener) both lead to openCurrentDetails.
 */
package com.ChinaMobile.Service.VASManagement;

import com.ChinaMobile.R;

class ReplaceDetailsSuccessAlertRunnable implements Runnable {
    final VASManagementPostpaidCurrentReplaceDetailsActivity activity;

    ReplaceDetailsSuccessAlertRunnable(VASManagementPostpaidCurrentReplaceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showAlertResWithCancel(R.string.system_alert,
                R.string.service_vas_management_details_alert_msg_success, true, false, new ReplaceDetailsDismissListener(
                        this.activity), null, new ReplaceDetailsCancelListener(this.activity));
    }
}
