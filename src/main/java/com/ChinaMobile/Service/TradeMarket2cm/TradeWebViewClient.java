/*
 * Drives the terms page's WebView. When loading finishes, it shows the tick areas, hides the
 * progress bar and marks the content as loaded. On a load error it swaps in a bundled error page
 * for the current language. Link taps go to the activity's URL handler first, and each callback
 * logs its name.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;

class TradeWebViewClient extends WebViewClient {

    final TradeData2cmTnCActivity activity;

    TradeWebViewClient(TradeData2cmTnCActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        LogStubs.logError("onLoadResource", "onLoadResource");
        super.onLoadResource(webView, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        LogStubs.logError("onPageFinished", "onPageFinished");
        activity.clickArea.setVisibility(View.VISIBLE);
        // The second tick area is shown only when the session is not tier-limited.
        if (!LoginSession.INSTANCE.isTierLimit()) {
            activity.nonProClickArea.setVisibility(View.VISIBLE);
        }
        activity.progressBar.setVisibility(View.GONE);
        // contentLoaded is set before refreshUi, so the refresh sees the page as loaded.
        activity.contentLoaded = true;
        activity.refreshUi();
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        LogStubs.logError("onReceivedError", "onReceivedError");
        // The asset name is built from the upper-case language code; for example, code EN gives
        // WebViewErrorEN.html.
        webView.loadUrl("file:///android_asset/WebViewError" + LanguageManager.getLangCodeUpper() + ".html");
        super.onReceivedError(webView, errorCode, description, failingUrl);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The load proceeds only when HttpUtil.isTrustedSslError accepts the error. Otherwise the default
        // WebViewClient handling cancels it.
        if (HttpUtil.isTrustedSslError(webView, sslErrorHandler, sslError)) {
            sslErrorHandler.proceed();
        } else {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LogStubs.logError("shouldOverrideUrlLoading", "shouldOverrideUrlLoading");
        // Always returns true, so the WebView never navigates on its own. handleUrl gets the link
        // together with responseStr, and the URL is loaded here only if handleUrl declines it.
        if (!activity.handleUrl(webView, url, activity.responseStr, true)) {
            webView.loadUrl(url);
        }
        return true;
    }
}
