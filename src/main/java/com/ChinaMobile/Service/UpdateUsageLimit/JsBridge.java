/*
 * Exposed to page JavaScript. forceCloseWindow is called off the UI thread, so it posts
 * CloseWindowRunnable to the activity's UI thread.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.webkit.JavascriptInterface;

public class JsBridge {
    final UpgradeRatePlanDetailsWebActivity activity;

    public JsBridge(UpgradeRatePlanDetailsWebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void forceCloseWindow() {
        this.activity.runOnUiThread(new CloseWindowRunnable(this));
    }
}
