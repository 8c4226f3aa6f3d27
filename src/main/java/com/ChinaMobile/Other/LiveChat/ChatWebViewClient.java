package com.ChinaMobile.Other.LiveChat;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.http.HttpUtil;

/**
 * Web view client for the chat activity that keeps the footer and the exit in step with
 * navigation. After each page it hides the progress bar and shows the back and forward buttons
 * only when the history allows that move. Reaching the finish-redirect page, which
 * ExitDialogListener loads, closes the activity with a slide-out animation. Load errors swap in a
 * bundled error page for the current language, and every link is loaded inside the same web view.
 */
class ChatWebViewClient extends WebViewClient {
    final LiveChatWebViewActivity activity;

    ChatWebViewClient(LiveChatWebViewActivity activity) {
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
        LogStubs.logError("onPageFinished", "onPageFinished");
        LogStubs.logError("onPageFinished", url);
        // The progress bar is hidden here and in onReceivedError, so it goes away whether the load
        // succeeds or fails.
        this.activity.progressBar.setVisibility(View.GONE);

        if (activity.webView != null && activity.webView.canGoBack()) {
            this.activity.goBackButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the footer layout does not
            // shift between pages.
            activity.goBackButton.setVisibility(View.INVISIBLE);
        }

        if (activity.webView != null && activity.webView.canGoForward()) {
            activity.goForwardButton.setVisibility(View.VISIBLE);
        } else {
            activity.goForwardButton.setVisibility(View.INVISIBLE);
        }
        // ExitDialogListener loads this exact URL after the user confirms leaving, so a match is
        // the signal to close; the comparison is exact, so any extra query string or trailing
        // slash would not match.
        if (url.equals("https://service.example/csapp/pub/appredir_finish.php")) {
            activity.finish();
            activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
        }
    }

    @Override
    public void onReceivedError(WebView view, int error, String description, String failingURL) {
        LogStubs.logError("onReceivedError", "onReceivedError");
        LogStubs.logError("errorCode", "" + error);
        LogStubs.logError("description", description);
        LogStubs.logError("failingUrl", failingURL);
        // The asset name takes the upper-case language code before .html, so for a code X the page
        // shown is WebViewErrorX.html and each supported language needs its own asset.
        view.loadUrl("file:///android_asset/WebViewError" + LanguageManager.getLangCodeUpper() + ".html");
        super.onReceivedError(view, error, description, failingURL);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The load goes on only when the HttpUtil check returns true; otherwise the default
        // handling applies, which cancels the load.
        if (HttpUtil.isTrustedSslError(webView, sslErrorHandler, sslError) == true) {
            sslErrorHandler.proceed();
        } else {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogStubs.logError("shouldOverrideUrlLoading", "shouldOverrideUrlLoading");
        LogStubs.logError("shouldOverrideUrlLoading", url);
        // Loading the URL here and returning true keeps every link inside this web view rather
        // than handing it to another app.
        view.loadUrl(url);
        return true;
    }
}
