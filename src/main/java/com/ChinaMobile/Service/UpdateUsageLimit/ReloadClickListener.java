/*
 * Reloads the current page of the web activity's WebView on a click; the WebView must already be
 * set when the button is tapped.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final UpgradeRatePlanDetailsWebActivity activity;

    ReloadClickListener(UpgradeRatePlanDetailsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.webView.reload();
    }
}
