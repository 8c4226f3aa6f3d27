package com.ChinaMobile.Other.PrepaidCardInfo;

import android.view.View;

/** Footer "next page" of PrepaidCardInfoDetailsActivity: goes forward in the WebView. */
class RightClickListener implements View.OnClickListener {
	final PrepaidCardInfoDetailsActivity activity;

	RightClickListener(PrepaidCardInfoDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoForward()) {
			activity.webView.goForward();
		}
	}
}
