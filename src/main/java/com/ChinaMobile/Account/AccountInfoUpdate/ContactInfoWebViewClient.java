/*
 * Keeps the contact info editor's pages inside the web view, logs each loaded resource URL, and
 * turns the finished page URL into an activity result code. A URL containing updateSuccess gives
 * 200, updateFail gives 500 and updateCancel gives 400. The checks run in that order, so the first
 * match wins, and a URL with none of them leaves the result unchanged.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.http.HttpUtil;

class ContactInfoWebViewClient extends WebViewClient {
    final EditContactInfoPostpaidActivity activity;

    ContactInfoWebViewClient(EditContactInfoPostpaidActivity editContactInfoPostpaidActivity) {
        this.activity = editContactInfoPostpaidActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false makes the WebView load every URL itself rather than handing it to
        // another app.
        return false;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        LogStubs.logError("url", url.toString());
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (url.contains("updateSuccess")) {
            this.activity.setResult(200);
            this.activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
        } else if (url.contains("updateFail")) {
            this.activity.setResult(500);
            this.activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
        } else if (url.contains("updateCancel")) {
            this.activity.setResult(400);
            this.activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // When the helper returns true, loading continues despite the certificate error; otherwise
        // the default handling cancels the load.
        if (HttpUtil.isTrustedSslError(view, handler, error)) {
            handler.proceed();
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }
}
