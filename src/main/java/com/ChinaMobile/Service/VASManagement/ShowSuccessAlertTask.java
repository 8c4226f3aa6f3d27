/*
 * Shows the success alert. Pressing the button wired to RetryDialogListener or cancelling the
 * alert through RetryCancelListener both lead to a reload with requestMode 0.
 */
package com.ChinaMobile.Service.VASManagement;

import com.ChinaMobile.R;

class ShowSuccessAlertTask implements Runnable {
	final VASManagementPostpaidCurrentDetailsActivity activity;

	ShowSuccessAlertTask(VASManagementPostpaidCurrentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showAlertResWithCancel(
				R.string.system_alert,
				R.string.service_vas_management_details_alert_msg_success,
				true, false, new RetryDialogListener(activity), null,
				new RetryCancelListener(activity));
	}
}
