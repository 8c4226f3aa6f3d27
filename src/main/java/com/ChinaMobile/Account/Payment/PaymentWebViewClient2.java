/*
 * Web view client shared by the payment page's upper and lower web views. Each finished or failed
 * load makes its web view visible. The content and footer layouts appear only when both web views
 * are visible, which means after both loads have ended. SSL errors proceed only when the helper
 * accepts them, and links go through the app's URL scheme handler before loading in place.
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

// WebViewClient for the web views of BillPaymentActivity
class PaymentWebViewClient2 extends WebViewClient {
    final BillPaymentActivity activity;

    PaymentWebViewClient2(BillPaymentActivity activity) {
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
        // If one view is still hidden, for example when only the upper load is done, the layouts
        // stay hidden until the second callback.
        if (this.activity.upperWebView.getVisibility() == View.VISIBLE
                && this.activity.lowerWebView.getVisibility() == View.VISIBLE) {
            this.activity.contentLayout.setVisibility(View.VISIBLE);
            this.activity.footerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogStubs.logError("onReceivedError", "onReceivedError");
        // A failed load still counts as finished: the view is shown so that the other web view's
        // callback can reveal the page.
        view.setVisibility(View.VISIBLE);
        if (this.activity.upperWebView.getVisibility() == View.VISIBLE
                && this.activity.lowerWebView.getVisibility() == View.VISIBLE) {
            this.activity.contentLayout.setVisibility(View.VISIBLE);
            this.activity.footerLayout.setVisibility(View.VISIBLE);
        }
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
        if (!PresentViewUtility.handleUrlScheme(this.activity.getSelf(), view, url)) {
            view.loadUrl(url);
        }
        // Returning true stops the web view from loading the URL by itself; the loadUrl above
        // loads it only when the scheme handler declines it.
        return true;
    }
}
