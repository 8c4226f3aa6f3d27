/*
 * Runs on the UI thread once the terms page has loaded. It enables the confirm footer button and
 * hides the dim overlay drawn over it.
 */
package com.ChinaMobile.Main.Register;

import android.view.View;

class EnableButtonRunnable implements Runnable {
	final PrepaidCardAccountCreateTnCActivity activity;

	EnableButtonRunnable(PrepaidCardAccountCreateTnCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.rightButtonLayout.setEnabled(true);
		activity.rightDimOverlay.setVisibility(View.GONE);
	}
}
