/*
 * Web client for the card description: load errors show a bundled error page, SSL errors go on
 * only when HttpUtil approves them, and link taps go to the activity's handleUrl first.
 */
package com.ChinaMobile.Other.PrepaidCardInfo;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

/** WebView client of PrepaidCardInfoDetailsActivity's card description. */
class PrepaidCardWebViewClient extends WebViewClient {
	final PrepaidCardInfoDetailsActivity activity;

	PrepaidCardWebViewClient(PrepaidCardInfoDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		// The asset name is built from the upper-case language code, e.g. code EN gives
		// WebViewErrorEN.html.
		webView.loadUrl("file:///android_asset/WebViewError" + LanguageManager.getLangCodeUpper() + ".html");
		super.onReceivedError(webView, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		if (HttpUtil.isTrustedSslError(view, handler, error)) {
			handler.proceed();
		} else {
			// The default handler cancels the load.
			super.onReceivedSslError(view, handler, error);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// URLs that handleUrl does not take load in this same WebView.
		if (!activity.handleUrl(webView, url, activity.responseData, true)) {
			webView.loadUrl(url);
		}
		// Returning true tells the WebView that the client handled the URL, so the WebView does
		// not load it a second time.
		return true;
	}
}
