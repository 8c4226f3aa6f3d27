package com.ChinaMobile.Main.iReserve;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.log.LogStubs;

/**
 * Watches the gateway pages: reaching the success, fail or cancel page of the submit reply opens
 * the result screen with finishType 0, -1 or -2. Every other page just loads in place.
 */
class PaymentWebViewClient extends WebViewClient {

	final IReserveDetailsPaymentActivity activity;

	PaymentWebViewClient(final IReserveDetailsPaymentActivity activity) {
		this.activity = activity;
	}

	public void onLoadResource(WebView view, String url) {
		LogStubs.logError("onLoadResource", url);
		super.onLoadResource(view, url);
	}

	public void onPageFinished(WebView view, String url) {
		LogStubs.logError("onPageFinished url", url);
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}
		// Once a result page has opened the result screen, later pages change nothing.
		if (url == null || activity.isFinishing()) {
			return;
		}
		if (isPage(url, activity.successUrl)) {
			activity.openResultPage(0);
		} else if (isPage(url, activity.failUrl)) {
			activity.openResultPage(-1);
		} else if (isPage(url, activity.cancelUrl)) {
			activity.openResultPage(-2);
		}
	}

	/** An unset result URL (before the reply is read, or after the page closed) matches nothing. */
	private static boolean isPage(String url, String resultUrl) {
		return resultUrl != null && !resultUrl.equals("") && url.startsWith(resultUrl);
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		LogStubs.logError("onReceivedError", failingUrl);
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}

	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		if (HttpUtil.isTrustedSslError(view, handler, error)) {
			handler.proceed();
		} else {
			super.onReceivedSslError(view, handler, error);
		}
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The gateway's own links and redirects stay in this web view.
		view.loadUrl(url);
		return true;
	}
}
