package com.ChinaMobile.Other.Onlineshop;

import android.view.View;

/** Footer refresh of OnlineshopActivity: reloads the current page. */
class RefreshClickListener implements View.OnClickListener {
	final OnlineshopActivity activity;

	RefreshClickListener(OnlineshopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.reload();
	}
}
