/*
 * Routes a tap on the view it is attached to into the available-services activity's onBackPressed,
 * so that view acts like the back key.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class BackPressedAltListener implements View.OnClickListener {

	final VASManagementPrepaidAvailableDetailsActivity activity;

	BackPressedAltListener(VASManagementPrepaidAvailableDetailsActivity activity){
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
