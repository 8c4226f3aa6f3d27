package com.ChinaMobile.Other.PrepaidCardInfo;

import android.view.View;

/** Footer "previous page" of PrepaidCardInfoDetailsActivity: goes back in the WebView. */
class LeftClickListener implements View.OnClickListener {
	final PrepaidCardInfoDetailsActivity activity;

	LeftClickListener(PrepaidCardInfoDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		}
	}
}
