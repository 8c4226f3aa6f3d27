/*
 * Forwards a click on the back button to the pending-details activity's onBackPressed, so it
 * behaves like a system back press.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

//返回按钮监听器
class PendingDetailsBackClickListener implements View.OnClickListener {
    final VASManagementPostpaidPendingDetailsActivity activity;

    PendingDetailsBackClickListener(VASManagementPostpaidPendingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
