/*
 * Gathers the selections with collectSelections when the button is tapped, then shows the
 * reconfirm alert. The alert's buttons go to VasReplaceConfirmClickListener. The selections are
 * gathered before the alert opens, at the moment of this click.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

import com.ChinaMobile.R;

class VasReplaceReconfirmClickListener implements View.OnClickListener
{
    final VASManagementPostpaidAvailableReplaceDetailsActivity activity;
    VasReplaceReconfirmClickListener(VASManagementPostpaidAvailableReplaceDetailsActivity activityArg)
    {
        activity = activityArg;
    }
    @Override
    public void onClick(View view)
    {
        activity.collectSelections();
        activity.showAlertResWithListeners(R.string.system_alert, R.string.service_vas_management_details_alert_msg_reconfirm,
                true, true,
                new VasReplaceConfirmClickListener(activity),null
        );
    }
}
