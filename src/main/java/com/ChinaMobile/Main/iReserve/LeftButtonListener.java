package com.ChinaMobile.Main.iReserve;

import android.app.Activity;
import android.view.View;

import com.ChinaMobile.R;

/**
 * "Skip" of the advance code step: goes on without a code. The step closes as done (RESULT_OK,
 * unlike back) and nothing is stored, so the details form starts empty.
 */
class LeftButtonListener implements View.OnClickListener {
	final IReserveDetailsPreRegistrationActivity activity;

	LeftButtonListener(IReserveDetailsPreRegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
}
