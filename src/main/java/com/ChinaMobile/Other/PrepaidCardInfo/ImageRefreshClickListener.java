/*
 * Click handler for the image screen's footer refresh button: it reloads whatever page its WebView
 * currently shows.
 */
package com.ChinaMobile.Other.PrepaidCardInfo;

import android.view.View;

/** Footer refresh of PrepaidCardInfoDetailsImageActivity: reloads the current page. */
class ImageRefreshClickListener implements View.OnClickListener {
	final PrepaidCardInfoDetailsImageActivity activity;

	ImageRefreshClickListener(PrepaidCardInfoDetailsImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.reload();
	}
}
