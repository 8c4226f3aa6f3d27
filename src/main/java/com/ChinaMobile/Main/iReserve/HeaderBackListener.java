package com.ChinaMobile.Main.iReserve;

import android.view.View;

import com.ChinaMobile.Base.BaseActivity;

/**
 * Header back button of the personal info and confirm steps: the same as the back key (each step's
 * onBackPressed closes it with the slide-out animation).
 */
class HeaderBackListener implements View.OnClickListener {

	final BaseActivity activity;

	HeaderBackListener(IReserveDetailsPersonalInfoActivity activity) {
		this.activity = activity;
	}

	HeaderBackListener(IReserveDetailsConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
