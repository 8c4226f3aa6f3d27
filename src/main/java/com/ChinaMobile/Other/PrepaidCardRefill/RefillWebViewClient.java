/*
 * WebView callbacks for the page in the details activity. A finished load hides the web progress
 * bar and calls checkReady, and sets dataReady only for pages that are not file URLs. A load error
 * swaps in a local error page in the current language. Clicked links go through handleUrlScheme
 * first.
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

class RefillWebViewClient extends WebViewClient {
    final PrepaidCardRefillDetailsActivity activity;
    RefillWebViewClient(PrepaidCardRefillDetailsActivity detailsactivity) {
        activity = detailsactivity;
    }
    public void onLoadResource(WebView webview, String s) {
        LogStubs.logError("onLoadResource", "onLoadResource");
        super.onLoadResource(webview, s);
    }

    public void onPageFinished(WebView webview, String s) {
        LogStubs.logError("onPageFinished", "onPageFinished");

        if(activity.webProgressBar != null)
            activity.webProgressBar.setVisibility(View.GONE);

        // The local error page has a file URL, so reaching it after onReceivedError never sets
        // dataReady.
        if (!s.startsWith("file")) {
        	activity.dataReady = true;
        }
        activity.checkReady();
    }

    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        LogStubs.logError("onReceivedError", "onReceivedError");
        webview.loadUrl((new StringBuilder()).append("file:///android_asset/WebViewError").append(LanguageManager.getLangCodeUpper()).append(".html").toString());
        super.onReceivedError(webview, errorCode, description, failingUrl);

        if(activity.webProgressBar != null)
            activity.webProgressBar.setVisibility(View.GONE);
    }

    public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
        // Only errors that isTrustedSslError accepts go on; the rest get the default handling,
        // which cancels the load.
        if (HttpUtil.isTrustedSslError(webview, sslerrorhandler, sslerror))
        {
            sslerrorhandler.proceed();
        } else
        {
            super.onReceivedSslError(webview, sslerrorhandler, sslerror);
        }
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        LogStubs.logError("shouldOverrideUrlLoading", "shouldOverrideUrlLoading");
        if (!PresentViewUtility.handleUrlScheme(activity.getBaseActivity(), webview, s)) {
            webview.loadUrl(s);
        }
        // Always returns true. Links that the scheme helper does not take are loaded in this same
        // WebView, not in an outside browser.
        return true;
    }
}
