package com.ChinaMobile.Other.Onlineshop;

import android.view.View;

/** Footer "previous page" of OnlineshopActivity: goes back in the WebView. */
class LeftClickListener implements View.OnClickListener {
	final OnlineshopActivity activity;

	LeftClickListener(OnlineshopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		}
	}
}
