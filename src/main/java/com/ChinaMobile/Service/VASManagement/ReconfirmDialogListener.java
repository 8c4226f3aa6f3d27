/*
 * Acts only on the positive button: it dismisses the dialog, then sets request type 1 and starts
 * the delayed load if the network is up. Without a network it shows the no-internet error and
 * sends nothing.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class ReconfirmDialogListener implements DialogInterface.OnClickListener {
    final VASManagementPostpaidCurrentAppendDetailsActivity activity;
    public ReconfirmDialogListener(VASManagementPostpaidCurrentAppendDetailsActivity activity) { this.activity = activity; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            if (HttpUtil.isNetworkAvailable()) {
                activity.requestType = 1;
                activity.loadDataDelayed();
            } else {
                activity.showErrorMessage("no_internet");
            }
        }
    }
}
