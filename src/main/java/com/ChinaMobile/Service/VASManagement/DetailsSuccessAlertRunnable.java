/*
 * Shows the success alert.
 */
package com.ChinaMobile.Service.VASManagement;

import com.ChinaMobile.R;

class DetailsSuccessAlertRunnable implements Runnable
{
    final VASManagementPostpaidAvailableDetailsActivity activity;

    DetailsSuccessAlertRunnable(VASManagementPostpaidAvailableDetailsActivity activity)
    { this.activity = activity; }

    public void run()
    {
        // The positive button goes to VasDetailsRetryClickListener and there is no negative
        // listener. Cancelling the dialog runs DetailsCancelListener, which reloads with request
        // type 0.
        activity.showAlertResWithCancel(R.string.system_alert, R.string.service_vas_management_details_alert_msg_success,
                true, false, new VasDetailsRetryClickListener(activity), null, new DetailsCancelListener( activity ));
    }
}
