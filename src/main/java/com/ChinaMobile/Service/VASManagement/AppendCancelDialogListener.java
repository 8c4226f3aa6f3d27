package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

// any button of the dialog returns to the details view
public class AppendCancelDialogListener implements DialogInterface.OnClickListener
{
    final VASManagementPostpaidAvailableAppendDetailsActivity activity;

    public AppendCancelDialogListener ( VASManagementPostpaidAvailableAppendDetailsActivity activity )
    { this.activity = activity; }

    /**
     * Ignores which button was pressed; every click returns to the details view.
     */
    public void onClick(DialogInterface dialog, int which)
    { activity.navigateToDetails(); }
}
