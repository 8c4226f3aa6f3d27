/*
 * Keeps the info activity's page history in step with what the web view shows, and toggles its
 * back and forward buttons. onPageFinished reads the activity's navigating flag. A value of 0
 * records a fresh load, while the 1 and 2 set by the prev and next listeners mark a history move
 * that leaves the list alone. The flag is reset to 0 afterward. Link taps go to the activity's
 * handleUrl first, and load errors swap in a language-specific error page from the app assets.
 */
package com.ChinaMobile.Other.PrepaidCardInfo;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.http.HttpUtil;

class PrepaidCardInfoWebViewClient extends WebViewClient {

    final PrepaidCardInfoWebViewActivity activity;

    PrepaidCardInfoWebViewClient(PrepaidCardInfoWebViewActivity prepaidCardInfoWebViewActivity) {
        this.activity = prepaidCardInfoWebViewActivity;
    }

    @Override
    public void onLoadResource(WebView webView, String str) {
        LogStubs.logError("onLoadResource", "onLoadResource");
        super.onLoadResource(webView, str);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
		LogStubs.logError("onPageFinished", "onPageFinished");
		this.activity.progressBar.setVisibility(View.GONE);
		switch (this.activity.navigating) {
			case 0:
				// A new page was opened: drop the forward history and record it
				this.activity.historyIndex = this.activity.historyIndex + 1;
				// Pages loaded with loadData report a data URL, so the prefix is stripped and the
				// bare HTML is stored for prev and next to pass back to loadData. The second check
				// covers the same prefix with its space encoded as %20.
				if (url.startsWith("data:text/html; charset=utf-8,")) {
					url = url.replace("data:text/html; charset=utf-8,", "");
				}

				if (url.startsWith("data:text/html;%20charset=utf-8,")) {
					url = url.replace(
                                    "data:text/html;%20charset=utf-8,",
                                    "");
				}

				// An index past the end means the user was on the last entry, so the URL is
				// appended. Otherwise the forward entries are dropped first: history [A,B,C] at
				// index 0 plus new page D gives index 1, removes C and then B, and yields [A,D].
				if (this.activity.historyIndex > this.activity.history.size() - 1) {
					this.activity.history.add(this.activity.historyIndex, url);
				} else {
					for (int l = this.activity.history.size() - 1; l >= this.activity.historyIndex; l--) {
						try {
							this.activity.history.remove(l);
						} catch (Exception e) {
						}
					}

					this.activity.history.add(this.activity.historyIndex, url);
				}
		}
		// Back shows only when an earlier entry exists, and forward only when an entry lies after
		// the index.
		if (this.activity.history.size() > 0 && this.activity.historyIndex > 0) {
			this.activity.leftButton.setVisibility(View.VISIBLE);
		} else {
			this.activity.leftButton.setVisibility(View.GONE);
		}
		if (this.activity.history.size() > 0
                && this.activity.historyIndex < this.activity.history.size() - 1) {
			this.activity.rightButton.setVisibility(View.VISIBLE);
		} else {
			this.activity.rightButton.setVisibility(View.GONE);
		}
		this.activity.navigating = 0;
	}

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        LogStubs.logError("onReceivedError", "onReceivedError");
        // The asset name is WebViewError followed by the upper-case language code and .html.
        webView.loadUrl("file:///android_asset/WebViewError" + LanguageManager.getLangCodeUpper() + ".html");
        super.onReceivedError(webView, errorCode, description, failingUrl);
        this.activity.progressBar.setVisibility(View.GONE);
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
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        LogStubs.logError("shouldOverrideUrlLoading", "shouldOverrideUrlLoading");
        // Always returns true, so the web view never follows a link by itself. If handleUrl
        // declines the URL, it is loaded explicitly instead.
        if (!this.activity.handleUrl(webView, str, this.activity.responseStr, true)) {
            webView.loadUrl(str);
        }
        return true;
    }
}
