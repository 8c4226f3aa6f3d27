/*
 * Steps the web activity's WebView back one page on a click, and does nothing when the view is
 * null or has no history.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

class GoBackClickListener implements View.OnClickListener {
    final UpgradeRatePlanDetailsWebActivity activity;

    GoBackClickListener(UpgradeRatePlanDetailsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.webView != null && this.activity.webView.canGoBack()) {
            this.activity.webView.goBack();
        }
    }
}
