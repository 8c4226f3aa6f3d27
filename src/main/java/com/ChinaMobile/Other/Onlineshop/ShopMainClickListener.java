package com.ChinaMobile.Other.Onlineshop;

import android.view.View;

/** Footer "shop main page" of OnlineshopActivity: loads the page the screen was opened with. */
class ShopMainClickListener implements View.OnClickListener {
	final OnlineshopActivity activity;

	ShopMainClickListener(OnlineshopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPage();
	}
}
