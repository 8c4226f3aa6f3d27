/*
 * Drives the WebView of the online refill activity. Finished pages and load errors hide the
 * activity's progress bar, and a failed load is replaced by a bundled error page in the current
 * language. SSL errors are settled by a shared HttpUtil check, and each navigation is offered to
 * PresentViewUtility before it is loaded in the same view.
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
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

class OnlineWebViewClient extends WebViewClient {
    final PrepaidCardRefillOnlineActivity activity;

    OnlineWebViewClient(PrepaidCardRefillOnlineActivity activity) {
        super();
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
        if (activity.webProgress != null)
            activity.webProgress.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        LogStubs.logError("onReceivedError", "onReceivedError");
        // The asset name puts the upper-case language code between WebViewError and .html, so the
        // error page follows the app language.
        String path = "file:///android_asset/WebViewError"
                + LanguageManager.getLangCodeUpper() + ".html";
        view.loadUrl(path);
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (activity.webProgress != null)
            activity.webProgress.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // If the check accepts the error, the load continues; otherwise WebViewClient's default
        // runs, which cancels the load.
        if( HttpUtil.isTrustedSslError(view, handler, error) ) {
            handler.proceed();
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogStubs.logError("shouldOverrideUrlLoading", "shouldOverrideUrlLoading");
        // A URL the scheme handler does not consume loads in this WebView; returning true in both
        // cases keeps the system from handling the URL itself.
        if (!PresentViewUtility.handleUrlScheme(activity.getBaseActivity(), view, url)) {
            view.loadUrl(url);
        }
        return true;
    }
}
