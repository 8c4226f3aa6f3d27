/*
 * Updates the footer and shows the no-record text when that view exists. It does not change the
 * list.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class VasReplaceShowListRunnable implements Runnable
{
    final VASManagementPostpaidAvailableReplaceDetailsActivity activity;
    VasReplaceShowListRunnable(VASManagementPostpaidAvailableReplaceDetailsActivity activityArg)
    {
        activity = activityArg;
    }
    @Override
    public void run() {
        activity.updateFooterState();
        if(activity.noRecordText != null )
        {
            activity.noRecordText.setVisibility(View.VISIBLE);
        }
    }
}
