/*
 * Drives the payment web view. It hides the activity's progress bar once a page finishes or fails
 * to load, keeps every link inside the same view, and checks each finished URL for the gateway's
 * return pages to end the payment flow.
 */
package com.ChinaMobile.Account.Payment;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.log.LogStubs;

class PaymentWebViewClient extends WebViewClient {

    final BillPaymentDetailsPaymentActivity activity;

    PaymentWebViewClient(BillPaymentDetailsPaymentActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
	LogStubs.logError("onLoadResource", "onLoadResource");
	LogStubs.logError("String url", url);
	super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
	LogStubs.logError("onPageFinished url", url);
	// The progress bar may be absent, so it is hidden only when present.
	if (activity.progressBar != null) {
	    this.activity.progressBar.setVisibility(View.GONE);
	}
	// result pages of the payment gateway: 0 success, -1 failure, -2 cancelled
	if (url.startsWith(activity.successUrl)) {
	    activity.showFinishPage(0);
	} else if (url.startsWith(activity.failUrl)) {
	    activity.showFinishPage(-1);
	} else if (url.startsWith(activity.cancelUrl)) {
	    activity.showFinishPage(-2);
	}
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
	    String description, String failingUrl) {
	LogStubs.logError("onReceivedError", "onReceivedError");
	super.onReceivedError(view, errorCode, description, failingUrl);
	if (activity.progressBar != null) {
	    this.activity.progressBar.setVisibility(View.GONE);
	}
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
	    SslError error) {
	if (HttpUtil.isTrustedSslError(view, handler, error)) {
	    handler.proceed();
	} else {
	    super.onReceivedSslError(view, handler, error);
	}
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

	// Loading the URL here and returning true keeps navigation inside this web view instead of
	// passing it to another app.
	view.loadUrl(url);
	return true;

    }

}
