/*
 * Handles the retry dialog by reloading the details when a network connection is available. It
 * sets request type 0 and schedules a delayed load; without a connection it shows the
 * "no_internet" error. It does this for whichever button was pressed and does not close the dialog
 * itself.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class VasDetailsRetryClickListener implements DialogInterface.OnClickListener
{
    final VASManagementPostpaidAvailableDetailsActivity activity;
    public VasDetailsRetryClickListener(VASManagementPostpaidAvailableDetailsActivity activityArg)
    {
        activity = activityArg;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        if(HttpUtil.isNetworkAvailable())
        {
            activity.requestType = 0;
            activity.loadDataDelayed();
        }
        else
        {
            activity.showErrorMessage("no_internet");
        }
    }
}
