/*
 * On tap, asks the current-details activity to gather the ticked services, then shows a system
 * alert with the cancel message. Its confirm handling is done by
 * CurrentDetailsCancelConfirmListener.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

import com.ChinaMobile.R;

class CurrentDetailsCancelClickListener implements View.OnClickListener {
    final VASManagementPrepaidCurrentDetailsActivity activity;

    CurrentDetailsCancelClickListener(VASManagementPrepaidCurrentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Runs before the alert appears, so the IDs are gathered whether or not the user goes on
        // to confirm.
        activity.collectSelectedIds();
        activity.showAlertResWithListeners(
                R.string.system_alert,
                R.string.service_vas_management_details_alert_msg_cancel,
                true,
                true,
                new CurrentDetailsCancelConfirmListener(activity),
                null);
    }
}
