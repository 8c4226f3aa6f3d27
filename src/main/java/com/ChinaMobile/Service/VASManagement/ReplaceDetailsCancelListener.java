/*
 * Cancel listener for a replace-details dialog. It calls openCurrentDetails, so cancelling reaches
 * the same place as ReplaceDetailsDismissListener's button.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

public class ReplaceDetailsCancelListener implements DialogInterface.OnCancelListener {
    final VASManagementPostpaidCurrentReplaceDetailsActivity activity;

    public ReplaceDetailsCancelListener(VASManagementPostpaidCurrentReplaceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.openCurrentDetails();
    }
}
