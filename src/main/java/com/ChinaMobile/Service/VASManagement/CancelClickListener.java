/*
 * Click handler that gathers the ticked items through collectSelectedVas before the alert opens.
 * It then shows a confirmation alert whose listener is a ConfirmDialogListener for the same
 * activity.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

import com.ChinaMobile.R;

class CancelClickListener implements View.OnClickListener {
	final VASManagementPostpaidCurrentDetailsActivity activity;

	CancelClickListener(VASManagementPostpaidCurrentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.collectSelectedVas();

		activity.showAlertResWithListeners(
				R.string.system_alert,
				R.string.service_vas_management_details_alert_msg_cancel,
				true, true, new ConfirmDialogListener(activity),
				null);
	}
}
