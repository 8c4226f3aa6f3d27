/*
 * Handles the details confirmation dialog. On the positive button it closes the dialog. With a
 * network connection it copies the suggested plan date into serviceEffDate, sets request type 1
 * and schedules a delayed load; without one it shows the "no_internet" error.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class VasDetailsConfirmClickListener  implements DialogInterface.OnClickListener
{
    final VASManagementPostpaidAvailableDetailsActivity activity;
    public VasDetailsConfirmClickListener(VASManagementPostpaidAvailableDetailsActivity activityArg)
    {
        activity = activityArg;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {

        // The negative and neutral buttons fall through with no action.
        if(arg1 == DialogInterface.BUTTON_POSITIVE)
        {
            arg0.dismiss();
            if(HttpUtil.isNetworkAvailable())
            {
                activity.serviceEffDate = activity.sugPlanDate;
                activity.requestType = 1;
                activity.loadDataDelayed();
            }
            else
            {
                activity.showErrorMessage("no_internet");
            }
        }
    }
}
