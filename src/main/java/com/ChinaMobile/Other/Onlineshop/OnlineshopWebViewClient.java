/*
 * Handles each load of OnlineshopActivity's WebView: the progress bar shows when a page starts and
 * hides when it finishes or fails, and after each finished page the footer arrows get full or half
 * opacity from the history. A failed load swaps in a bundled error page picked by language. Every
 * link goes first to the activity's handleUrl with the current responseStr.
 */
package com.ChinaMobile.Other.Onlineshop;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

/**
 * OnlineshopActivity's WebView client: shows the progress bar while a page loads and lights the
 * footer back/forward arrows from the WebView history.
 */
class OnlineshopWebViewClient extends WebViewClient {
	final OnlineshopActivity activity;

	OnlineshopWebViewClient(OnlineshopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressBar.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
		// Half opacity marks an arrow with nowhere to go; LeftClickListener checks canGoBack again
		// before it moves.
		activity.footerLeftButton.setAlpha(view.canGoBack() ? 1f : 0.5f);
		activity.footerRightButton.setAlpha(view.canGoForward() ? 1f : 0.5f);
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// The asset name ends in LanguageManager's upper-case language code, so each language
		// needs its own error page file.
		view.loadUrl("file:///android_asset/WebViewError" + LanguageManager.getLangCodeUpper() + ".html");
		super.onReceivedError(view, errorCode, description, failingUrl);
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
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// URLs that handleUrl does not take load in this same WebView.
		if (!activity.handleUrl(view, url, activity.responseStr, true)) {
			view.loadUrl(url);
		}
		// Always true: the WebView never follows a link by itself, so each load goes through the
		// choice above.
		return true;
	}
}
