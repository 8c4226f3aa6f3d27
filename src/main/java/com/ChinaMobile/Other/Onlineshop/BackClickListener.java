/*
 * Closes OnlineshopActivity with slide_out_bottom as its exit animation, while the screen it
 * uncovers gets hold.
 */
package com.ChinaMobile.Other.Onlineshop;

import android.view.View;

import com.ChinaMobile.R;

/** Exit button of OnlineshopActivity: leaves the shop screen. */
class BackClickListener implements View.OnClickListener {
	final OnlineshopActivity activity;

	BackClickListener(OnlineshopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
}
