package com.ChinaMobile.Main.iReserve;

import android.view.View;

class LeftFooterClickListener implements View.OnClickListener {
	final IReserveDetailsSelectDeviceActivity activity;

	LeftFooterClickListener(IReserveDetailsSelectDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The left footer button goes back like the header's back button.
		activity.onBackPressed();
	}
}
