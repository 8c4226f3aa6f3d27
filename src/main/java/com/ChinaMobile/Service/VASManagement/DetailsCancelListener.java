/*
 * Runs when an alert dialog is cancelled rather than answered. With a network connection it sets
 * requestType to 0 and schedules a reload; otherwise it shows the no_internet error.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

// handles retry of the server request when the alert dialog is cancelled
public class DetailsCancelListener implements DialogInterface.OnCancelListener
{
    final VASManagementPostpaidAvailableDetailsActivity activity;

    public DetailsCancelListener ( VASManagementPostpaidAvailableDetailsActivity activity )
    { this.activity = activity; }

    public void onCancel(DialogInterface dialog)
    {
        if ( HttpUtil.isNetworkAvailable() )
        {
            // Request type 0 is the one used for this reload, unlike the confirm listeners, which
            // schedule type 1.
            activity.requestType = 0;
            activity.loadDataDelayed();
        }
        else
            activity.showErrorMessage("no_internet");
    }
}
