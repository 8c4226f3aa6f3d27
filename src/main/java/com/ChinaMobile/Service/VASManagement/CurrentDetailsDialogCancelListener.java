/*
 * When a dialog is cancelled rather than answered, it sets requestMode to 0 and starts a delayed
 * load if the network is available. Otherwise it shows the no-internet error.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class CurrentDetailsDialogCancelListener implements DialogInterface.OnCancelListener {
    final VASManagementPrepaidCurrentDetailsActivity activity;

    public CurrentDetailsDialogCancelListener(VASManagementPrepaidCurrentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (HttpUtil.isNetworkAvailable()) {
            // Mode 0 matches the negative-button path, in contrast to 1 on confirm.
            activity.requestMode = 0;
            activity.loadDataDelayed();
            return;
        }

        activity.showErrorMessage("no_internet");
    }
}
