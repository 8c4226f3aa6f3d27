/*
 * Sends a click on the navigation back control to the replace-details activity's onBackPressed, so
 * it leaves the page as a system back press would.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

//产品替换返回监听器
class ReplaceDetailsNavBackListener implements View.OnClickListener {
    final VASManagementPostpaidCurrentReplaceDetailsActivity activity;

    ReplaceDetailsNavBackListener(VASManagementPostpaidCurrentReplaceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
