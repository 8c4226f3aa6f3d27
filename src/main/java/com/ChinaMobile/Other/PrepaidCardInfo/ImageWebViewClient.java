package com.ChinaMobile.Other.PrepaidCardInfo;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

/**
 * PrepaidCardInfoDetailsImageActivity's WebView client: records new pages in the activity's
 * history (as PrepaidCardInfoWebViewClient does) and shows the footer arrows from it.
 */
class ImageWebViewClient extends WebViewClient {
	final PrepaidCardInfoDetailsImageActivity activity;

	ImageWebViewClient(PrepaidCardInfoDetailsImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		activity.progressBar.setVisibility(View.GONE);
		// Only a load that no back/forward step started (mode 0) is recorded; forward history
		// after the new index is dropped.
		if (activity.backPressMode == 0) {
			activity.historyIndex++;
			url = url.replace("data:text/html; charset=utf-8,", "").replace("data:text/html;%20charset=utf-8,", "");
			while (activity.history.size() > activity.historyIndex) {
				activity.history.remove(activity.history.size() - 1);
			}
			activity.history.add(url);
		}
		activity.footerLeftButton.setVisibility(activity.historyIndex > 0 ? View.VISIBLE : View.GONE);
		activity.footerRightButton.setVisibility(activity.historyIndex < activity.history.size() - 1 ? View.VISIBLE : View.GONE);
		activity.backPressMode = 0;
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		webView.loadUrl("file:///android_asset/WebViewError" + LanguageManager.getLangCodeUpper() + ".html");
		super.onReceivedError(webView, errorCode, description, failingUrl);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		if (HttpUtil.isTrustedSslError(view, handler, error)) {
			handler.proceed();
		} else {
			super.onReceivedSslError(view, handler, error);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// URLs that handleUrl does not take load in this same WebView.
		if (!activity.handleUrl(webView, url, activity.responseStr, true)) {
			webView.loadUrl(url);
		}
		return true;
	}
}
