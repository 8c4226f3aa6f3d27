package com.ChinaMobile.Main.iReserve;

import android.view.View;

/**
 * "Back" in the confirm step's footer: leaves the step like the back key, nothing is sent.
 */
class FooterLeftListener implements View.OnClickListener {

	final IReserveDetailsConfirmActivity activity;

	FooterLeftListener(IReserveDetailsConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
