/*
 * Starts loading the web activity's content when the network is available: a URL when isUrl is
 * set, otherwise extraText as inline HTML. When offline, it shows the no_internet message instead.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;

class WebPageLoader implements Runnable {
    final UpgradeRatePlanDetailsWebActivity activity;

    WebPageLoader(UpgradeRatePlanDetailsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (HttpUtil.isNetworkAvailable()) {
            // The web client hides the spinner again when the page finishes or fails.
            this.activity.progressBar.setVisibility(View.VISIBLE);
            if (this.activity.isUrl) {
                this.activity.webView.loadUrl(this.activity.currentUrl);
            } else {
                // The inline HTML is declared as UTF-8 so that non-ASCII text renders correctly.
                this.activity.webView.loadData(this.activity.extraText, "text/html; charset=utf-8", "UTF-8");
            }
        } else {
            this.activity.showErrorMessage("no_internet");
        }
    }
}
