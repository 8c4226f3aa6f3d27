/*
 * Handles a view click by calling the replace-details activity's onBackPressed, the same path the
 * device back key takes.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class VasReplaceBackClickListener implements View.OnClickListener
{
    final VASManagementPostpaidAvailableReplaceDetailsActivity activity;
    VasReplaceBackClickListener(VASManagementPostpaidAvailableReplaceDetailsActivity activityArg)
    {
        activity = activityArg;
    }
    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }
}
