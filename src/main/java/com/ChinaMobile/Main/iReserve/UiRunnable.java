package com.ChinaMobile.Main.iReserve;

import android.app.Activity;

import com.ChinaMobile.R;

/**
 * Runs on the UI thread once the advance code is verified (parseResponse has stored the details it
 * returned in ReserveDataHolder): the step closes as done (RESULT_OK), and the details form is
 * prefilled from the holder.
 */
class UiRunnable implements Runnable {
	final IReserveDetailsPreRegistrationActivity activity;

	UiRunnable(IReserveDetailsPreRegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
}
