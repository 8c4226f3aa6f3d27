/*
 * Handles the cancel-confirmation dialog. On the positive button it dismisses the dialog. If the
 * network is up, it then sets requestMode to 1 and asks the activity for a delayed load; otherwise
 * it shows the no-internet error.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class CurrentDetailsCancelConfirmListener implements DialogInterface.OnClickListener {
    final VASManagementPrepaidCurrentDetailsActivity activity;

    public CurrentDetailsCancelConfirmListener(VASManagementPrepaidCurrentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        // Any other button falls through and does nothing here.
        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            dialogInterface.dismiss();

            if (HttpUtil.isNetworkAvailable()) {
                // Set before the load is requested. The dialog's cancel and no paths set 0
                // instead.
                activity.requestMode = 1;
                activity.loadDataDelayed();
                return;
            }

            activity.showErrorMessage("no_internet");
        }
    }
}
