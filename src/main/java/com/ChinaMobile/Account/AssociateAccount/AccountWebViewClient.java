/*
 * Drives the web views of AssociateBillPaymentActivity. Each finished or failed page load makes
 * its own WebView visible, and the shared content layout is revealed only once both
 * tableHeaderWebView and remarksWebView are visible, whichever of them finishes last. Tapped links
 * are first offered to PresentViewUtility.handleUrlScheme and otherwise load in the same view,
 * while the remaining callbacks log their names.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

class AccountWebViewClient extends WebViewClient{

    /**
     * Host activity whose web views, content layout and base activity the callbacks read.
     */
    final AssociateBillPaymentActivity activity;
    AccountWebViewClient(AssociateBillPaymentActivity host) {
        this.activity = host;
    }

    @Override
    public void onLoadResource (WebView webView, String url){
        LogStubs.logError("onLoadResource","onLoadResource");
        super.onLoadResource(webView, url);
    }

    @Override
    public void onPageFinished(WebView webView, String finishedUrl) {
        LogStubs.logError("onPageFinished", "onPageFinished");
        webView.setVisibility(View.VISIBLE);

        // Both views load independently, so whichever page finishes second reveals contentLayout
        // and the layout is not shown while one view is still hidden.
        if (activity.tableHeaderWebView.getVisibility() == View.VISIBLE
                && activity.remarksWebView.getVisibility() == View.VISIBLE) {
            activity.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogStubs.logError("onReceivedError","onReceivedError");
        // A failed load is still made visible, so an error in one view does not hold back the
        // shared layout.
        view.setVisibility(View.VISIBLE);
        if (activity.tableHeaderWebView.getVisibility() == View.VISIBLE
                && activity.remarksWebView.getVisibility() == View.VISIBLE) {
            activity.contentLayout.setVisibility(View.VISIBLE);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

        // Only errors accepted by HttpUtil.isTrustedSslError continue the load. All others go to the default
        // WebViewClient handling.
        if (HttpUtil.isTrustedSslError(view, handler, error)) {
            handler.proceed();
        } else {
            super.onReceivedSslError(view, handler, error);
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogStubs.logError("shouldOverrideUrlLoading", "shouldOverrideUrlLoading");

        // When handleUrlScheme does not act on the URL, the page loads in place; returning true in
        // both cases tells WebView the app has handled the URL itself.
        if (!PresentViewUtility.handleUrlScheme(activity.getBaseActivity(), view, url)) {
            view.loadUrl(url);
        }
        return true;
    }
}
