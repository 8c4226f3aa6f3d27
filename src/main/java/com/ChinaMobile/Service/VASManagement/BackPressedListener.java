/*
 * Forwards a click on its view to the available-services activity's onBackPressed, giving the same
 * handling as the back key.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class BackPressedListener implements View.OnClickListener {

	final VASManagementPrepaidAvailableDetailsActivity activity;

	BackPressedListener(VASManagementPrepaidAvailableDetailsActivity activity){
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
