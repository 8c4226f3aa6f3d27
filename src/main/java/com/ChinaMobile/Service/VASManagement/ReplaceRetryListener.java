/*
 * The handler ignores which button was pressed, so any button of its dialog sends the
 * available-replace activity back to the available details screen.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

public class ReplaceRetryListener implements DialogInterface.OnClickListener {
    final VASManagementPostpaidAvailableReplaceDetailsActivity activity;
    public ReplaceRetryListener(VASManagementPostpaidAvailableReplaceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.navigateToAvailableDetails();
    }
}
