/*
 * Drives in-app navigation for the tariff page by handling WebView callbacks and writing into the
 * owning activity's fields. Each finished page is stored in historyUrls at historyIndex when
 * navigationDirection is 0. The back and forward footer buttons are then shown or hidden from that
 * index. Link clicks go to the activity's handleUrl first, and load errors show a bundled error
 * page.
 */
package com.ChinaMobile.Applications.RoamingManager.RoamingTariffAndCoverage;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;

class RoamingTariffWebViewClient extends WebViewClient {

    private final RoamingTariffAndCoverageWebViewActivity activity;

    RoamingTariffWebViewClient(RoamingTariffAndCoverageWebViewActivity roamingTariffAndCoverageWebViewActivity) {
        activity = roamingTariffAndCoverageWebViewActivity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        LogStubs.logError("onLoadResource", "onLoadResource");
        super.onLoadResource(view, url);
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        LogStubs.logError("onPageFinished", "onPageFinished");
        // hide progress bar
        activity.progressBar.setVisibility(View.GONE);
        // Only direction 0 records the page. Any other value replays an existing entry, so the
        // list is left unchanged.
        switch (activity.navigationDirection) {
            case 0:
                activity.historyIndex++;
                // Removes the data URL prefix, written with either a space or %20, so a page
                // loaded from an HTML string is stored as its bare content.
                if (url.startsWith("data:text/html; charset=utf-8,")) { // remove data protocol if needed
                    url = url.replace("data:text/html; charset=utf-8,", "");
                }
                if (url.startsWith("data:text/html;%20charset=utf-8,")) { // remove data protocol if needed
                    url = url.replace("data:text/html;%20charset=utf-8,", "");
                }
                // Past the end of the list the page is appended. Otherwise the forward entries
                // from historyIndex onward are dropped first. Example: with [A, B, C] and
                // historyIndex 0, loading D moves the index to 1, removes indices 2 and 1, and
                // leaves [A, D].
                if (activity.historyIndex > activity.historyUrls.size() - 1) {
                    activity.historyUrls.add(activity.historyIndex, url);
                } else {
                    for (int i = activity.historyUrls.size() - 1; i >= activity.historyIndex; i--) { // remove 'unused' history after navigation
                        try {
                            activity.historyUrls.remove(i);
                        } catch (Exception e) {
                        }
                    }
                    activity.historyUrls.add(activity.historyIndex, url);
                }
                break;
            default:
                break;
        }

        // Back shows when an entry precedes historyIndex, and forward shows when one follows it.
        // At index 1 of 3, both show.
        if (activity.historyUrls.size() > 0 && activity.historyIndex > 0) {
            activity.leftFooterButton.setVisibility(View.VISIBLE);
        } else {
            activity.leftFooterButton.setVisibility(View.GONE);
        }

        if (activity.historyUrls.size() > 0 && activity.historyIndex < (activity.historyUrls.size() - 1)) {
            activity.rightFooterButton.setVisibility(View.VISIBLE);
        } else {
            activity.rightFooterButton.setVisibility(View.GONE);
        }

        // Reset after every finished page, so a back or forward load must set the direction just
        // before it starts.
        activity.navigationDirection = 0;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        LogStubs.logError("onReceivedError", "onReceivedError");
        // Swaps in a local asset chosen by the upper-case language code.
        view.loadUrl("file:///android_asset/WebViewError"+ LanguageManager.getLangCodeUpper()+".html");
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // Proceeds past the certificate error only when HttpUtil accepts it. Otherwise the base
        // handling applies, which cancels the load.
        if (HttpUtil.isTrustedSslError(view, handler, error)) {
            handler.proceed();
        } else {
            super.onReceivedSslError(view, handler, error);
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogStubs.logError("shouldOverrideUrlLoading", "shouldOverrideUrlLoading");

        // Returning true keeps the WebView from loading the link itself. It is loaded here only
        // when handleUrl reports that it did not handle the link.
        if (!activity.handleUrl(view, url, activity.responseStr, true)) {
            view.loadUrl(url);
        }
        return true;
    }
}
