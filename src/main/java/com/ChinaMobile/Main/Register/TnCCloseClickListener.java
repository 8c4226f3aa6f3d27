/*
 * Click handler for the left footer button that closes the terms screen through onBackPressed and
 * its slide-out animation.
 */
package com.ChinaMobile.Main.Register;

import android.view.View;

class TnCCloseClickListener implements View.OnClickListener {
	final PrepaidCardAccountCreateTnCActivity activity;

	TnCCloseClickListener(PrepaidCardAccountCreateTnCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
