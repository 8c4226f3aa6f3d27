/*
 * Click handler for the terms header back button that calls the terms activity's onBackPressed,
 * which plays the slide-out exit.
 */
package com.ChinaMobile.Main.Register;

import android.view.View;

class TnCBackClickListener implements View.OnClickListener {
	final PrepaidCardAccountCreateTnCActivity activity;

	TnCBackClickListener(PrepaidCardAccountCreateTnCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
