/*
 * Dialog button listener that sets requestMode to 0 and starts the activity's delayed load when
 * the network is up. Without a network it shows the no-internet error.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class CurrentDetailsDialogNoListener implements DialogInterface.OnClickListener {
    final VASManagementPrepaidCurrentDetailsActivity activity;

    public CurrentDetailsDialogNoListener(VASManagementPrepaidCurrentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        // whichButton is not checked, so this runs for whichever button the listener is attached
        // to.
        if (HttpUtil.isNetworkAvailable()) {
            activity.requestMode = 0;
            activity.loadDataDelayed();
            return;
        }

        activity.showErrorMessage("no_internet");
    }
}
