/*
 * Click listener that sends any click on its view to the current-details activity's onBackPressed.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class BackButtonListener2 implements View.OnClickListener {
	final VASManagementPostpaidCurrentDetailsActivity activity;

	BackButtonListener2(VASManagementPostpaidCurrentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
