/*
 * Handles the reconfirm dialog on the replace-details screen. On the positive button it closes the
 * dialog. With a network connection it calls splitSelections, sets request type 1 and schedules a
 * delayed load; without one it shows the "no_internet" error. Other buttons do nothing.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class VasReplaceConfirmClickListener implements DialogInterface.OnClickListener
{
    final VASManagementPostpaidAvailableReplaceDetailsActivity activity;
    public VasReplaceConfirmClickListener(VASManagementPostpaidAvailableReplaceDetailsActivity activityArg)
    {
        activity = activityArg;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {

        if(arg1 == DialogInterface.BUTTON_POSITIVE)
        {
            arg0.dismiss();

            if(HttpUtil.isNetworkAvailable())
            {
                activity.splitSelections();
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
