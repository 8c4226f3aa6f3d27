/*
 * Positive-button handler for the replace reconfirm dialog. It closes the dialog; then, when
 * online, it splits the collected VAS IDs, sets requestType to 1 and schedules a delayed load.
 * When offline it shows no_internet, and any other button does nothing.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class ReplaceDetailsConfirmDialogListener implements DialogInterface.OnClickListener {
    final VASManagementPostpaidCurrentReplaceDetailsActivity activity;

    public ReplaceDetailsConfirmDialogListener(VASManagementPostpaidCurrentReplaceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();

            if (HttpUtil.isNetworkAvailable()) {
                // splitVasIds and requestType are both set before loadDataDelayed, so the delayed
                // load sees the split IDs and request type 1.
                this.activity.splitVasIds();
                this.activity.requestType = 1;
                this.activity.loadDataDelayed();
            } else {
                this.activity.showErrorMessage("no_internet");
            }
        }
    }
}
