/*
 * On the positive button of the submit dialog, checks the network. With a connection it copies
 * sugPlanDate into serviceEffDate, sets requestType to 1 and schedules the load; without one it
 * shows the no_internet error.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

// confirms submitting the apply request for current selections
public class AppendSubmitConfirmListener implements DialogInterface.OnClickListener
{
    final VASManagementPostpaidAvailableAppendDetailsActivity activity;

    public AppendSubmitConfirmListener(VASManagementPostpaidAvailableAppendDetailsActivity activity)
    { this.activity = activity; }

    public void onClick(DialogInterface dialog, int which)
    {
        if ( which == DialogInterface.BUTTON_POSITIVE )
        {
            dialog.dismiss();

            if ( HttpUtil.isNetworkAvailable() )
            {
                // use the suggested plan date as the service effective date
                activity.serviceEffDate = activity.sugPlanDate;

                // The effective date and the request type are both set before loadDataDelayed is
                // called, so the scheduled request sees them.
                activity.requestType = 1;
                activity.loadDataDelayed();
            }
            else
                activity.showErrorMessage("no_internet");
        }
    }
}
