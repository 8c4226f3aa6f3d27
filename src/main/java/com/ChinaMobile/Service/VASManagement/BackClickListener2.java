/*
 * Forwards a click on its view to onBackPressed of the current-details activity, which then
 * handles going back.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	final VASManagementPostpaidCurrentDetailsActivity activity;

	BackClickListener2(VASManagementPostpaidCurrentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
