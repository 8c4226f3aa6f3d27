package com.ChinaMobile.Account.UsageEnquiry;

/**
 * Loads the activity's extraText string into its web view as inline UTF-8 HTML.
 */
class WebPageLoader implements Runnable {

    final UsageEntitlementActivity activity;

    WebPageLoader(UsageEntitlementActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Nothing is loaded once the web view has been cleared to null.
        if (activity.webView != null) activity.webView.loadData(activity.extraText, "text/html; charset=utf-8", "UTF-8");
    }
}
