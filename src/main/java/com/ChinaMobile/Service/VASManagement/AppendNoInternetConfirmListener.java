/*
 * Handles the no-internet dialog. Only the positive button acts: it dismisses the dialog and
 * checks the network again. With a connection it sets requestType to 1 and schedules a reload
 * through loadDataDelayed; without one it shows the no_internet error again.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

// confirms retrying request when no internet connection available
public class AppendNoInternetConfirmListener implements DialogInterface.OnClickListener
{
    final VASManagementPostpaidAvailableAppendDetailsActivity activity;

    public AppendNoInternetConfirmListener ( VASManagementPostpaidAvailableAppendDetailsActivity activity )
    { this.activity = activity; }

    public void onClick(DialogInterface dialog, int which)
    {
        if ( which == DialogInterface.BUTTON_POSITIVE )
        {
            dialog.dismiss();

            // retry the request when the network is available
            if ( HttpUtil.isNetworkAvailable() )
            {
                // requestType is set before the load is scheduled, so the load runs as request
                // type 1.
                activity.requestType = 1;
                activity.loadDataDelayed();
            }
            else
                activity.showErrorMessage("no_internet");
        }
    }
}
