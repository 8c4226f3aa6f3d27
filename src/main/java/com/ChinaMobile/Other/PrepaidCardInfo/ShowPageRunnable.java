package com.ChinaMobile.Other.PrepaidCardInfo;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;

/** Loads the image page of PrepaidCardInfoDetailsImageActivity if a network is available. */
class ShowPageRunnable implements Runnable {
	final PrepaidCardInfoDetailsImageActivity activity;

	ShowPageRunnable(PrepaidCardInfoDetailsImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (HttpUtil.isNetworkAvailable()) {
			activity.progressBar.setVisibility(View.VISIBLE);
			// extraText always holds the HTML page that wraps the image URL.
			activity.webView.loadData(activity.extraText, "text/html; charset=utf-8", "UTF-8");
		} else {
			activity.showErrorMessage("no_internet");
		}
	}
}
