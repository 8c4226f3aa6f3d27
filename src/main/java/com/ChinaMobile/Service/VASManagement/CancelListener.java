/*
 * When its dialog is cancelled, for example by the back key or a touch outside the dialog, this
 * reopens the current details through the activity.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnCancelListener {
    final VASManagementPostpaidCurrentAppendDetailsActivity activity;
    public CancelListener(VASManagementPostpaidCurrentAppendDetailsActivity activity) { this.activity = activity; }
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.openCurrentDetails();
    }
}
