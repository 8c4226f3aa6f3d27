/*
 * Drives the upgrade rate plan web activity's WebView. It routes link clicks, hides the spinner
 * and updates the header and navigation buttons after each page, loads a local error page when a
 * load fails, and decides how to handle SSL errors. It reads and writes the activity's fields
 * directly, so those views must be set up before any page loads.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;

class UpgradeWebViewClient extends WebViewClient {
    final UpgradeRatePlanDetailsWebActivity activity;

    UpgradeWebViewClient(UpgradeRatePlanDetailsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogStubs.logError("shouldOverrideUrlLoading", "shouldOverrideUrlLoading");
        // With the nav buttons shown, ordinary links load in place. Links starting with open, or
        // every link when the buttons are hidden, go to handleUrl first and are loaded here only
        // if it returns false.
        if (this.activity.isShowNavButton && !url.startsWith("open")) {
            view.loadUrl(url);
        } else if (!this.activity.handleUrl(view, url, this.activity.responseStr, true)) {
            view.loadUrl(url);
        }
        // Returning true means the WebView never loads a URL by itself; every load goes through
        // the calls above.
        return true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        LogStubs.logError("onLoadResource", "onLoadResource");
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogStubs.logError("onPageFinished", "onPageFinished");
        LogStubs.logError("String url", url);
        // Hides the spinner that WebPageLoader showed.
        this.activity.progressBar.setVisibility(View.GONE);
        // Hide the navigation buttons once the registration is complete
        if (url.contains("reg.php?complete")) {
            this.activity.webView.clearHistory();
            this.activity.refreshButtonRel.setVisibility(View.GONE);
            this.activity.leftButtonRel.setVisibility(View.GONE);
            this.activity.rightButtonRel.setVisibility(View.GONE);
        } else {
            this.activity.refreshButtonRel.setVisibility(View.VISIBLE);
            this.activity.leftButtonRel.setVisibility(View.VISIBLE);
            this.activity.rightButtonRel.setVisibility(View.VISIBLE);
        }
        if (this.activity.headerTitle != null) {
            // A title starting with http falls back to the activity's title, and any other
            // non-null page title is shown as is.
            if (view.getTitle() != null && !view.getTitle().startsWith("http")) {
                this.activity.headerTitle.setText(view.getTitle());
            } else {
                this.activity.headerTitle.setText(this.activity.title);
            }
        }
        // The back and forward icons switch to their dim variants when there is nowhere to go.
        if (this.activity.webView != null && this.activity.webView.canGoBack()) {
            this.activity.leftButton.setImageResource(R.drawable.btn_ol_back);
        } else {
            this.activity.leftButton.setImageResource(R.drawable.btn_ol_back_dim);
        }
        if (this.activity.webView != null && this.activity.webView.canGoForward()) {
            this.activity.rightButton.setImageResource(R.drawable.btn_ol_forward);
        } else {
            this.activity.rightButton.setImageResource(R.drawable.btn_ol_forward_dim);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogStubs.logError("onReceivedError", "onReceivedError");
        String currentLang = LanguageManager.getLangCodeUpper();
        // The error page comes from the assets and is chosen by language: WebViewError followed by
        // the upper-case language code.
        view.loadUrl("file:///android_asset/WebViewError" + currentLang + ".html");
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Hiding the spinner here keeps it from staying on screen after a failed load.
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Only errors HttpUtil.isTrustedSslError accepts let the load go on. All others get the default handling,
        // which cancels the load.
        if (HttpUtil.isTrustedSslError(view, handler, error)) {
            handler.proceed();
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }
}
