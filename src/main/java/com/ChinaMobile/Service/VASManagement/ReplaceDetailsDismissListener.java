/*
 * Dialog button listener for replace details. Whichever button is pressed, it calls
 * openCurrentDetails on the activity.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

public class ReplaceDetailsDismissListener implements DialogInterface.OnClickListener {
    final VASManagementPostpaidCurrentReplaceDetailsActivity activity;

    public ReplaceDetailsDismissListener(VASManagementPostpaidCurrentReplaceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.openCurrentDetails();
    }
}
