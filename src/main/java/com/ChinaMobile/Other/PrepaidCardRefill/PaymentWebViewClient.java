/*
 * Drives the payment web view. It logs resource loads and navigation, hides the progress bar when
 * a page finishes or fails, and reports the outcome by matching each finished URL against the
 * activity's success, fail and cancel URLs. Navigation offered to it stays inside this web view.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.log.LogStubs;

class PaymentWebViewClient extends WebViewClient {
    final PrepaidCardRefillPaymentActivity activity;
    PaymentWebViewClient(PrepaidCardRefillPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        LogStubs.logError("onLoadResource","onLoadResource");
        LogStubs.logError("String url",url);
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogStubs.logError("onPageFinished url", url);

        // The null check lets this run whether or not the activity has a progress bar.
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }

        // 0 = success, -1 = failure, -2 = cancelled
        if (url.startsWith(activity.successUrl)) {
            // Matching is by prefix, so successUrl followed by "?ref=1" still counts as success.
            // The checks run in order and the first match wins, and a URL that matches none
            // reports nothing.
            activity.showResult(0);
        } else if (url.startsWith(activity.failUrl)) {
            activity.showResult(-1);
        } else if (url.startsWith(activity.cancelUrl)) {
            activity.showResult(-2);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        LogStubs.logError("onReceivedError","onReceivedError");
        super.onReceivedError(view, errorCode, description, failingUrl);

        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Errors that HttpUtil accepts let the load continue; the rest get the base class
        // handling, which cancels the load.
        if (HttpUtil.isTrustedSslError(view, handler, error)) {
            handler.proceed();
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogStubs.logError("shouldOverrideUrlLoading url", url);
        // Loads each URL offered here in place and returns true, so pages stay in this web view
        // and each one still reaches onPageFinished for result matching.
        view.loadUrl(url);
        return true;
    }
}
