package com.ChinaMobile.Other.PrepaidCardInfo;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;

/** This class handles the website loading action. */
class WebViewLoadRunnable implements Runnable {
	final PrepaidCardInfoWebViewActivity activity;
	
	WebViewLoadRunnable(PrepaidCardInfoWebViewActivity activity) {
		this.activity = activity;
	}
	
	/** Loads the URL or the HTML data if a network is available. */
	@Override
	public void run() {
		// Without a network nothing loads and no_internet shows. Otherwise the progress bar
		// appears before either the URL or the escaped HTML loads, depending on isUrl.
		if (HttpUtil.isNetworkAvailable()) {
        	activity.progressBar.setVisibility(View.VISIBLE);
        	if (activity.isUrl) {
        		activity.webView.loadUrl(activity.currentUrl);
        	} else {
        		activity.webView.loadData(activity.extraText, "text/html; charset=utf-8", "UTF-8");
        	}
        } else {
        	activity.showErrorMessage("no_internet");
        }
    }
}
