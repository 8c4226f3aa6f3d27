/*
 * Copies each WebView progress report (0 to 100) into OnlineshopActivity's progress bar;
 * OnlineshopWebViewClient shows that bar when a page starts and hides it when the page finishes or
 * fails.
 */
package com.ChinaMobile.Other.Onlineshop;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows OnlineshopActivity's page load progress in its progress bar. */
class OnlineshopWebChromeClient extends WebChromeClient {
	final OnlineshopActivity activity;

	OnlineshopWebChromeClient(OnlineshopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}
}
