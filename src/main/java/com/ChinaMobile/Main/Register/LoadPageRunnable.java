/*
 * Starts loading the terms content into the activity's web view, or shows "no_internet" when no
 * network is available. The isUrl flag decides between fetching currentUrl and rendering the
 * extraText string directly as UTF-8 HTML.
 */
package com.ChinaMobile.Main.Register;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;

class LoadPageRunnable implements Runnable {
	final PrepaidCardAccountCreateTnCActivity activity;

	LoadPageRunnable(PrepaidCardAccountCreateTnCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (HttpUtil.isNetworkAvailable()) {
			// The progress bar shown here is hidden again by TermsWebViewClient when the page
			// finishes loading or fails.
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
