/*
 * Steps the web activity's WebView forward one page on a click, and does nothing when the view is
 * null or nothing lies ahead.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

class GoForwardClickListener implements View.OnClickListener {
    final UpgradeRatePlanDetailsWebActivity activity;

    GoForwardClickListener(UpgradeRatePlanDetailsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.webView != null && this.activity.webView.canGoForward()) {
            this.activity.webView.goForward();
        }
    }
}
