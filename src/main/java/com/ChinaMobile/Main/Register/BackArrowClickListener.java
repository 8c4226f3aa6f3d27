/*
 * Click handler that sends any tap on its view to the registration activity's back handling, as a
 * system back press would.
 */
package com.ChinaMobile.Main.Register;

import android.view.View;

class BackArrowClickListener implements View.OnClickListener {
	final PrepaidCardAccountCreateActivity activity;

	BackArrowClickListener(PrepaidCardAccountCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
