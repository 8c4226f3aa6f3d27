/*
 * Web view client for UsageEntitlementActivity that keeps the activity's progress bar and its back
 * and forward buttons in step with the page state. When a page finishes, the spinner is hidden and
 * each arrow button is shown only if the web view has history in that direction. A load error
 * swaps in a bundled local error page that matches the current language. Every link navigation
 * stays inside the same web view.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.http.HttpUtil;

class EntitlementWebViewClient extends android.webkit.WebViewClient {

    final UsageEntitlementActivity activity;

    EntitlementWebViewClient(UsageEntitlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        LogStubs.logError("onLoadResource", "onLoadResource");
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogStubs.logError("onPageFinished", "onPageFinished");
        LogStubs.logError("onPageFinished", url);
        // The history checks run after each finished load, so the buttons reflect the new history.
        // INVISIBLE rather than GONE keeps each button's space in the layout.
        activity.progressBar.setVisibility(View.GONE);
        if (activity.webView != null && activity.webView.canGoBack()) activity.footerLeftButton.setVisibility(View.VISIBLE);
        else activity.footerLeftButton.setVisibility(View.INVISIBLE);
        if (activity.webView != null && activity.webView.canGoForward()) activity.footerRightButton.setVisibility(View.VISIBLE);
        else activity.footerRightButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogStubs.logError("onReceivedError", "onReceivedError");
        view.loadUrl("file:///android_asset/WebViewError" + LanguageManager.getLangCodeUpper() + ".html");
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Goes past the certificate error only when HttpUtil.isTrustedSslError returns true.
        // Otherwise the base WebViewClient handling runs, and by default it cancels the load.
        if (HttpUtil.isTrustedSslError(view, handler, error)) {
            handler.proceed();
        } else super.onReceivedSslError(view, handler, error);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogStubs.logError("shouldOverrideUrlLoading", "shouldOverrideUrlLoading");
        LogStubs.logError("shouldOverrideUrlLoading", url);
        // Loads each URL in this same web view and returns true to tell WebView the navigation is
        // handled, so links do not leave the app.
        view.loadUrl(url);
        return true;
    }
}
