package com.ChinaMobile.Main.iReserve;

import android.view.View;

/**
 * Header back of the advance code step: the same as the back key (closes it, nothing stored).
 */
class BackListener implements View.OnClickListener {
	final IReserveDetailsPreRegistrationActivity activity;

	BackListener(IReserveDetailsPreRegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
