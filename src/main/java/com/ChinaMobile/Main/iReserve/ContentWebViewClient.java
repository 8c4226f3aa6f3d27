package com.ChinaMobile.Main.iReserve;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;

/**
 * The terms page of the confirm step. Once a page of the server has loaded, the terms count as
 * shown (sectionSelected), one of the two conditions of the confirm button; the local error page
 * shown on a failed load never counts.
 */
class ContentWebViewClient extends WebViewClient {

	final IReserveDetailsConfirmActivity activity;

	ContentWebViewClient(IReserveDetailsConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		LogStubs.logError("onPageFinished", "onPageFinished");
		if (activity.webProgressBar != null) {
			activity.webProgressBar.setVisibility(View.GONE);
		}
		if (url != null && !url.startsWith("file")) {
			activity.sectionSelected = true;
		}
		activity.updateConfirmState();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		LogStubs.logError("onReceivedError", "onReceivedError");
		// The error page of the current language (WebViewErrorE.html, …) replaces the terms.
		view.loadUrl("file:///android_asset/WebViewError" + LanguageManager.getLangCodeUpper() + ".html");
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (activity.webProgressBar != null) {
			activity.webProgressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// The load goes on only for an error the helper trusts; otherwise the default cancels it.
		if (HttpUtil.isTrustedSslError(view, handler, error)) {
			handler.proceed();
		} else {
			super.onReceivedSslError(view, handler, error);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Links in the terms go through the app's own schemes (tel:, http(s) asks before leaving…);
		// any other link loads in place.
		if (!activity.handleUrl(view, url, activity.lastResponse, true)) {
			view.loadUrl(url);
		}
		return true;
	}
}
