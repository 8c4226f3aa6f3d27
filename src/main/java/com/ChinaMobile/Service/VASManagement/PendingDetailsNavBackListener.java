/*
 * Sends a click on the navigation back control to the pending-details activity's onBackPressed, so
 * it acts like a system back press.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

//待处理工单返回上一页监听器
class PendingDetailsNavBackListener implements View.OnClickListener {
    final VASManagementPostpaidPendingDetailsActivity activity;

    PendingDetailsNavBackListener(VASManagementPostpaidPendingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
