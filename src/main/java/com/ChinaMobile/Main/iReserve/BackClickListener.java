package com.ChinaMobile.Main.iReserve;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final IReserveDetailsSelectDeviceActivity activity;

	BackClickListener(IReserveDetailsSelectDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Leaves without confirming: nothing is stored and the caller gets no result code.
		activity.onBackPressed();
	}
}
