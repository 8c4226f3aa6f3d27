/*
 * Submit handler for the available-services screen: it has the activity collect the selected ids,
 * then asks for confirmation with a dialog whose AvailableConfirmListener starts the
 * request-mode-1 load.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

import com.ChinaMobile.R;

class SubmitClickListener implements View.OnClickListener {

	final VASManagementPrepaidAvailableDetailsActivity activity;

	SubmitClickListener(VASManagementPrepaidAvailableDetailsActivity activity){
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {

		// Collecting before the dialog opens fixes the ids to the ticks present at the moment of
		// the tap.
		activity.collectSelectedIds();
		activity.showAlertResWithListeners(
				R.string.system_alert,
				R.string.service_vas_management_details_alert_msg_confirm, true, true,
				new AvailableConfirmListener(activity), null);

	}
}
