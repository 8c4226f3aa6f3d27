/*
 * Web view client for the voucher screen's notes page. It hides the notes progress bar when
 * loading ends or fails, loads a bundled error page on load errors, and offers link clicks to the
 * activity's handleUrl before loading them in place.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;

class VoucherWebViewClient extends WebViewClient {
    final PrepaidCardRefillVoucherActivateActivity activity;
    VoucherWebViewClient(PrepaidCardRefillVoucherActivateActivity activity) {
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
        // The null check lets the client work whether or not the notes progress bar exists.
        if (activity.notesProgressBar != null) {
            activity.notesProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        LogStubs.logError("onReceivedError", "onReceivedError");
        // The asset name uses the upper-case language code, so the error page follows the app
        // language.
        view.loadUrl("file:///android_asset/WebViewError" + LanguageManager.getLangCodeUpper() + ".html");
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (activity.notesProgressBar != null) {
            activity.notesProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Only errors that HttpUtil accepts continue; the rest get the base class handling, which
        // cancels the load.
        if (HttpUtil.isTrustedSslError(view, handler, error)) {
            handler.proceed();
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogStubs.logError("shouldOverrideUrlLoading", "shouldOverrideUrlLoading");
        // handleUrl gets the first chance at the URL. When it returns false, the URL loads in this
        // same web view, and true is returned either way so no other app is asked to open it.
        if (!activity.handleUrl(view, url, null, false)) {
            view.loadUrl(url);
        }
        return true;
    }
}
