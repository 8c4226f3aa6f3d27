/*
 * Click handler that routes a tap on its view into the registration activity's onBackPressed,
 * closing or stepping back from that screen.
 */
package com.ChinaMobile.Main.Register;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final PrepaidCardAccountCreateActivity activity;

	BackClickListener(PrepaidCardAccountCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onBackPressed();
	}
}
