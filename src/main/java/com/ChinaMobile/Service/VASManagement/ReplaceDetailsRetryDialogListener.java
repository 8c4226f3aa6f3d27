/*
 * Positive-button handler for a retry dialog on replace details. When online it copies sugPlanDate
 * into serviceEffDate, sets requestType to 1 and schedules a delayed load. When offline it shows
 * no_internet, and other buttons are ignored.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class ReplaceDetailsRetryDialogListener implements DialogInterface.OnClickListener {
    final VASManagementPostpaidCurrentReplaceDetailsActivity activity;

    public ReplaceDetailsRetryDialogListener(VASManagementPostpaidCurrentReplaceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();

            if (HttpUtil.isNetworkAvailable()) {
                // Both fields are set before loadDataDelayed, so the load runs with the suggested
                // date as serviceEffDate and with request type 1.
                this.activity.serviceEffDate = this.activity.sugPlanDate;
                this.activity.requestType = 1;
                this.activity.loadDataDelayed();
            } else {
                this.activity.showErrorMessage("no_internet");
            }
        }
    }
}
