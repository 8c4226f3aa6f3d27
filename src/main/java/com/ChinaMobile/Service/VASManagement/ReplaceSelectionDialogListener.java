/*
 * Does the same on the append-details screen as ReplaceConfirmListener does on the
 * available-replace one. On a positive click with a network it copies sugPlanDate into
 * serviceEffDate, sets request type 1 and loads; otherwise it shows the no-internet error.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class ReplaceSelectionDialogListener implements DialogInterface.OnClickListener {
    final VASManagementPostpaidCurrentAppendDetailsActivity activity;
    public ReplaceSelectionDialogListener(VASManagementPostpaidCurrentAppendDetailsActivity activity) { this.activity = activity; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            if (HttpUtil.isNetworkAvailable()) {
                activity.serviceEffDate = activity.sugPlanDate;
                activity.requestType = 1;
                activity.loadDataDelayed();
            } else {
                activity.showErrorMessage("no_internet");
            }
        }
    }
}
