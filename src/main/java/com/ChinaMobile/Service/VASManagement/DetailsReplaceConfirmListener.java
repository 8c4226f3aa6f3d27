/*
 * On the positive button of the replace-confirm dialog, checks the network. With a connection it
 * sets requestType to 1 and schedules the load; without one it shows the no_internet error.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

// confirms submitting the request for current selections
public class DetailsReplaceConfirmListener implements DialogInterface.OnClickListener
{
    final VASManagementPostpaidAvailableDetailsActivity activity;

    public DetailsReplaceConfirmListener(VASManagementPostpaidAvailableDetailsActivity activity)
    { this.activity = activity; }

    public void onClick(DialogInterface dialog, int which)
    {
        if ( which == DialogInterface.BUTTON_POSITIVE )
        {
            dialog.dismiss();

            if ( HttpUtil.isNetworkAvailable() )
            {
                // Request type 1 is the submit path, as opposed to type 0 used by
                // DetailsCancelListener for a reload.
                activity.requestType = 1;
                activity.loadDataDelayed();
            }
            else
                activity.showErrorMessage("no_internet");
        }
    }
}
