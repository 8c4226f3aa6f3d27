/*
 * Shows the success alert on the current-services screen through showAlertResWithCancel, passing
 * two flags, a CurrentDetailsDialogNoListener, a null listener and a
 * CurrentDetailsDialogCancelListener, each bound to the same activity.
 */
package com.ChinaMobile.Service.VASManagement;

import com.ChinaMobile.R;

class CurrentSuccessRunnable implements Runnable {
	final VASManagementPrepaidCurrentDetailsActivity activity;

	CurrentSuccessRunnable(VASManagementPrepaidCurrentDetailsActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {

		activity.showAlertResWithCancel(
				R.string.system_alert,
				R.string.service_vas_management_details_alert_msg_success, true, false,
				new CurrentDetailsDialogNoListener(activity), null,
				new CurrentDetailsDialogCancelListener(activity));

	}

}
