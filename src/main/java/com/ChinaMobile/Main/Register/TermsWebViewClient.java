/*
 * Web view callbacks for the terms activity. A page finish hides the progress bar and enables
 * confirm through onContentLoaded, while an error shows a bundled page instead. SSL problems are
 * decided by a shared helper, and link taps are first offered to the activity's handleUrl.
 */
package com.ChinaMobile.Main.Register;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;

class TermsWebViewClient extends WebViewClient {
	final PrepaidCardAccountCreateTnCActivity activity;

	TermsWebViewClient(PrepaidCardAccountCreateTnCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		LogStubs.logError("onLoadResource", "onLoadResource");
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView v, String u) {
		LogStubs.logError("onPageFinished", "onPageFinished");
		// end loading
		activity.progressBar.setVisibility(View.GONE);
		activity.onContentLoaded();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		LogStubs.logError("onReceivedError", "onReceivedError");
		// Replaces the failed page with a bundled asset whose name ends in the upper-case language
		// code, then hides the progress bar.
		view.loadUrl("file:///android_asset/WebViewError"
				+ LanguageManager.getLangCodeUpper() + ".html");
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// The load proceeds only when isTrustedSslError returns true; otherwise the platform
		// default applies, and it cancels the load.
		if (com.ChinaMobile.v2.utility.http.HttpUtil.isTrustedSslError(view, handler, error)) {
			handler.proceed();
		} else {
			super.onReceivedSslError(view, handler, error);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String s) {
		LogStubs.logError("shouldOverrideUrlLoading", "shouldOverrideUrlLoading");

		// Returning true keeps every navigation in this web view. handleUrl gets the first chance,
		// along with the last create response, and any URL it does not handle is loaded here.
		if (!activity.handleUrl(view, s, activity.responseStr, true)) {
			view.loadUrl(s);
		}
		return true;
	}
}
