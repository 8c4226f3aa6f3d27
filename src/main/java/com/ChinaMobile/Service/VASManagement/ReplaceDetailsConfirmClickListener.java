/*
 * Handles the confirm button on the replace-details screen. It first collects the selected VAS
 * IDs, then shows a reconfirm alert whose confirm action is ReplaceDetailsConfirmDialogListener.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

import com.ChinaMobile.R;

//产品替换确认监听器
class ReplaceDetailsConfirmClickListener implements View.OnClickListener {
    final VASManagementPostpaidCurrentReplaceDetailsActivity activity;

    ReplaceDetailsConfirmClickListener(VASManagementPostpaidCurrentReplaceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Collecting first means the IDs exist before the dialog's positive button can split and
        // submit them.
        this.activity.collectSelectedVasIds();
        this.activity.showAlertResWithListeners(R.string.system_alert,
                R.string.service_vas_management_details_alert_msg_reconfirm, true, true, new ReplaceDetailsConfirmDialogListener(this.activity), null);
    }
}
