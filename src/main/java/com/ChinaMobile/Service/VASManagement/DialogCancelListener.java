/*
 * Reacts to a dialog being cancelled, for example with the back key, by calling the append-details
 * activity's navigateToDetails.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    final VASManagementPostpaidAvailableAppendDetailsActivity activity;

    public DialogCancelListener(VASManagementPostpaidAvailableAppendDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.navigateToDetails();
    }
}
