/*
 * Gathers the chosen VAS ids into the activity before asking for reconfirmation. The ids must be
 * ready before ReconfirmDialogListener's positive button starts the request.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

import com.ChinaMobile.R;

class ReconfirmClickListener implements View.OnClickListener {
    final VASManagementPostpaidCurrentAppendDetailsActivity activity;
    ReconfirmClickListener(VASManagementPostpaidCurrentAppendDetailsActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        activity.collectSelectedVasIds();
        activity.showAlertResWithListeners(R.string.system_alert, R.string.service_vas_management_details_alert_msg_reconfirm, true, true, new ReconfirmDialogListener(activity), null);
    }
}
