/*
 * Handles the cancel button on the pending-details screen. It gathers the order IDs, then asks for
 * confirmation in an alert whose confirm action is a PendingConfirmListener.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

import com.ChinaMobile.R;

//待处理工单取消按钮监听器
class PendingDetailsCancelClickListener implements View.OnClickListener {
    final VASManagementPostpaidPendingDetailsActivity activity;

    PendingDetailsCancelClickListener(VASManagementPostpaidPendingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The IDs are collected before the alert opens, so they are already in place when the user
        // confirms.
        this.activity.collectOrderIds();
        this.activity.showAlertResWithListeners(R.string.system_alert,
                R.string.service_vas_management_details_alert_msg_cancel, true, true, new PendingConfirmListener(this.activity), null);
    }
}
