/*
 * Handles the reconfirm button. It gathers the selected services, then shows a reconfirm alert
 * whose positive action is AppendNoInternetConfirmListener.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

import com.ChinaMobile.R;

class ReconfirmClickListener2 implements View.OnClickListener {
    final VASManagementPostpaidAvailableAppendDetailsActivity activity;

    ReconfirmClickListener2(VASManagementPostpaidAvailableAppendDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Runs before the alert so that the selection is gathered before the user can confirm.
        activity.collectSelected();
        activity.showAlertResWithListeners(R.string.system_alert, R.string.service_vas_management_details_alert_msg_reconfirm, true, true,
                new AppendNoInternetConfirmListener(activity), null);
    }
}
