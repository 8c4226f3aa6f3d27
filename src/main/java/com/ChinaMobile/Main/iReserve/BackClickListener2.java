package com.ChinaMobile.Main.iReserve;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	final IReserveDetailsSelectHandsetActivity activity;

	BackClickListener2(IReserveDetailsSelectHandsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Leaves without confirming: nothing is stored and the caller gets no result code.
		activity.onBackPressed();
	}
}
