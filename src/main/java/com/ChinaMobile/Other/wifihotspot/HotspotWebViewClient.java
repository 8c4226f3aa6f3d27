/*
 * Routes the hotspot page's WebView events back to its OtherFeaturePage. Each callback logs its
 * own name, and both a finished page and a load error hide the fragment's progress indicator. An
 * error also swaps in a bundled asset page chosen by the current language code. Tapped links load
 * in the same WebView.
 */
package com.ChinaMobile.Other.wifihotspot;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;

class HotspotWebViewClient extends WebViewClient {
    final OtherFeaturePage fragment;

    HotspotWebViewClient(final OtherFeaturePage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        LogStubs.logError("onLoadResource", "onLoadResource");
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogStubs.logError("onPageFinished", "onPageFinished");

        fragment.hideProgress();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogStubs.logError("onReceivedError", "onReceivedError");

        // The error page is picked by putting the upper-case language code into the asset file
        // name.
        view.loadUrl("file:///android_asset/WebViewError" + LanguageManager.getLangCodeUpper() + ".html");
        super.onReceivedError(view, errorCode, description, failingUrl);

        fragment.hideProgress();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogStubs.logError("shouldOverrideUrlLoading", "shouldOverrideUrlLoading");
        view.loadUrl(url);
        // Returning true tells WebView the app has handled the navigation, and the loadUrl call
        // above keeps the new page in this view.
        return true;
    }
}
