/*
 * Calls the replace-details activity's navigateToAvailableDetails when a dialog using this
 * listener is cancelled rather than answered with a button.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

public class VasReplaceCancelListener implements DialogInterface.OnCancelListener
{
    final VASManagementPostpaidAvailableReplaceDetailsActivity activity;
    public VasReplaceCancelListener(VASManagementPostpaidAvailableReplaceDetailsActivity activityArg)
    {
        activity = activityArg;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.navigateToAvailableDetails();
    }
}
