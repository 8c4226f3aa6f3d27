/*
 * Follows page loads for IReserveWebViewActivity: hides the progress bar when a load finishes or
 * fails, sets the header title, shades the back and forward footer icons from history, shows a
 * local error page on failure and routes every link.
 */
package com.ChinaMobile.Main.iReserve;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;

class ReserveWebViewClient extends WebViewClient {
	
	final IReserveWebViewActivity activity;
	
	ReserveWebViewClient(final IReserveWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	public void onLoadResource(WebView view, String url) {
		LogStubs.logError("onLoadResource", "onLoadResource");
		super.onLoadResource(view, url);
	}

	public void onPageFinished(WebView view, String url) {
		LogStubs.logError("onPageFinished","onPageFinished");
		LogStubs.logError("String url", url);
		
		// Hide progress bar when loading is finished
		this.activity.progressBar.setVisibility(View.GONE);
		
		// When the URL contains this fixed address, history is cleared first, so the canGoBack
		// check below dims the back icon and back then closes the activity.
		if (url.contains("https://app-portal.example/cs2/pub/preorder/preorder-home.php")) {
			activity.webView.clearHistory();
		}
		
		if (activity.headerText != null) {
			// Titles starting with http are treated as an address, not a name, and replaced by the
			// intent's headerTitle.
			if (view.getTitle() != null && !view.getTitle().startsWith("http")) {
				activity.headerText.setText(view.getTitle());
			} else {
				activity.headerText.setText(activity.headerTitle);
			}
		}
		if (this.activity.webView != null && this.activity.webView.canGoBack()) {
			activity.leftFooterButton.setImageResource(R.drawable.btn_ol_back);
		} else {
			activity.leftFooterButton.setImageResource(R.drawable.btn_ol_back_dim);
		}
		if (this.activity.webView != null && this.activity.webView.canGoForward()) {
			activity.rightFooterButton.setImageResource(R.drawable.btn_ol_forward);
		} else {
			activity.rightFooterButton.setImageResource(R.drawable.btn_ol_forward_dim);
		}
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		LogStubs.logError("onReceivedError", "onReceivedError");
		// The error page is a local asset whose file name carries the current language code in
		// upper case.
		view.loadUrl("file:///android_asset/WebViewError" + LanguageManager.getLangCodeUpper() + ".html");
		super.onReceivedError(view, errorCode, description, failingUrl);
		this.activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// A helper decides; when it declines, the base implementation cancels the load.
		if (com.ChinaMobile.v2.utility.http.HttpUtil.isTrustedSslError(view, handler, error)) {
			handler.proceed();
		} else {
			super.onReceivedSslError(view, handler, error); // Default behavior
		}
	}
	
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogStubs.logError("shouldOverrideUrlLoading", "shouldOverrideUrlLoading");
		// Returning true means the WebView never follows links by itself. With navigation buttons
		// on, any URL not starting with "open" loads here; otherwise handleUrl gets the link
		// first, and it loads here only when handleUrl returns false.
		if ((this.activity.showNavigationButtons) && !url.startsWith("open")) {
			view.loadUrl(url);
		} else if (!this.activity.handleUrl(view, url, this.activity.responseStr, true)) {
			view.loadUrl(url);
		}
		
		return true;
	}
}
