package com.ChinaMobile.Main.iReserve;

import android.view.View;

class LeftFooterClickListener2 implements View.OnClickListener {
	final IReserveDetailsSelectHandsetActivity activity;

	LeftFooterClickListener2(IReserveDetailsSelectHandsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The left footer button goes back like the header's back button.
		activity.onBackPressed();
	}
}
