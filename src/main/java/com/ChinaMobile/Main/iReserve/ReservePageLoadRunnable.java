/*
 * Loads the activity's content when the network is available: currentUrl through loadUrl or the
 * HTML string through loadData, chosen by isUrl. Offline, it shows the no_internet error and loads
 * nothing.
 */
package com.ChinaMobile.Main.iReserve;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;

class ReservePageLoadRunnable implements Runnable {
	
	final IReserveWebViewActivity activity;
	
	ReservePageLoadRunnable(final IReserveWebViewActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (HttpUtil.isNetworkAvailable()) {
			// The bar is hidden again in onPageFinished or onReceivedError.
			this.activity.progressBar.setVisibility(View.VISIBLE);
			// load web content after webview is initialized
			if (this.activity.isUrl) {
				this.activity.webView.loadUrl(activity.currentUrl);
			} else {
				this.activity.webView.loadData(activity.extraText, "text/html; charset=utf-8", "UTF-8");
			}
		} else {
			this.activity.showErrorMessage("no_internet");
		}
	}
}
