/*
 * Passes a back-button click to the replace-details activity's onBackPressed, so leaving works as
 * a system back press does.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

//返回按钮监听器
class ReplaceDetailsBackClickListener implements View.OnClickListener {
    final VASManagementPostpaidCurrentReplaceDetailsActivity activity;

    ReplaceDetailsBackClickListener(VASManagementPostpaidCurrentReplaceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
