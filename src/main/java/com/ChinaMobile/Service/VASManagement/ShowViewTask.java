/*
 * Updates the footer state and then makes the no-record text visible, skipping the text when the
 * activity has no such view.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class ShowViewTask implements Runnable {
	final VASManagementPostpaidCurrentDetailsActivity activity;

	ShowViewTask(VASManagementPostpaidCurrentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateFooterState();

		if (activity.noRecordText != null) {
			activity.noRecordText.setVisibility(View.VISIBLE);
		}
	}
}
