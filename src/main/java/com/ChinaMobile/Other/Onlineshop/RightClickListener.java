package com.ChinaMobile.Other.Onlineshop;

import android.view.View;

/** Footer "next page" of OnlineshopActivity: goes forward in the WebView. */
class RightClickListener implements View.OnClickListener {
	final OnlineshopActivity activity;

	RightClickListener(OnlineshopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoForward()) {
			activity.webView.goForward();
		}
	}
}
