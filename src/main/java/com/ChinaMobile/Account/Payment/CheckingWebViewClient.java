/*
 * Web view client of the checking page. When a page finishes it shows the web view and the content
 * and footer layouts; when loading fails it hides the web view. SSL errors proceed only when the
 * helper accepts them. Every link goes through the app's URL scheme handler before it is loaded in
 * place.
 */
package com.ChinaMobile.Account.Payment;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

// WebViewClient for the web view of BillPaymentCheckingActivity
class CheckingWebViewClient extends WebViewClient {
    final BillPaymentCheckingActivity activity;

    CheckingWebViewClient(BillPaymentCheckingActivity activity) {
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
        view.setVisibility(View.VISIBLE);
        // This client reveals the content and footer only after a page has finished loading.
        this.activity.contentLayout.setVisibility(View.VISIBLE);
        this.activity.footerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogStubs.logError("onReceivedError", "onReceivedError");
        view.setVisibility(View.GONE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (HttpUtil.isTrustedSslError(view, handler, error)) {
            handler.proceed();
        } else {
            // The default handler cancels the load.
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogStubs.logError("shouldOverrideUrlLoading", "shouldOverrideUrlLoading");
        if (!PresentViewUtility.handleUrlScheme(this.activity.getBaseActivity(), view, url)) {
            view.loadUrl(url);
        }
        // Returning true stops the web view from loading the URL by itself; the loadUrl above
        // loads it only when the scheme handler declines it.
        return true;
    }
}
