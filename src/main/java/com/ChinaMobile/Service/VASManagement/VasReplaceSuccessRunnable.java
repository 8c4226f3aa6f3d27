/*
 * Shows the success alert on the replace-details screen, with ReplaceRetryListener on its buttons.
 * A VasReplaceCancelListener goes to the available-details screen if the alert is cancelled.
 */
package com.ChinaMobile.Service.VASManagement;

import com.ChinaMobile.R;

class VasReplaceSuccessRunnable implements Runnable
{
    final VASManagementPostpaidAvailableReplaceDetailsActivity activity;
    VasReplaceSuccessRunnable(VASManagementPostpaidAvailableReplaceDetailsActivity activityArg)
    {
        activity = activityArg;
    }
    @Override
    public void run() {
        activity.showAlertResWithCancel(R.string.system_alert,
                R.string.service_vas_management_details_alert_msg_success, true, false,
                new ReplaceRetryListener(activity),null,
                new VasReplaceCancelListener(activity));
    }
}
