/*
 * Handles the cancel button by calling onBackPressed, so it acts exactly like back on the
 * replace-details activity.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class VasReplaceCancelClickListener implements View.OnClickListener
{
    final VASManagementPostpaidAvailableReplaceDetailsActivity activity;
    VasReplaceCancelClickListener(VASManagementPostpaidAvailableReplaceDetailsActivity activityArg)
    {
        activity = activityArg;
    }
    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }
}
