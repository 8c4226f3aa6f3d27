/*
 * Confirms a replacement on the available-replace screen. On the positive button with a network,
 * the suggested plan date becomes the service effective date, the request type becomes 1 and the
 * delayed load starts. Without a network an error is shown instead.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

// 替换确认对话框监听
public class ReplaceConfirmListener implements DialogInterface.OnClickListener {
    final VASManagementPostpaidAvailableReplaceDetailsActivity activity;
    public ReplaceConfirmListener(VASManagementPostpaidAvailableReplaceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            if (HttpUtil.isNetworkAvailable()) {
                activity.serviceEffDate = activity.suggestedPlanDate;
                activity.requestType = 1;
                activity.loadDataDelayed();
            } else {
                activity.showErrorMessage("no_internet");
            }
        }
    }
}
