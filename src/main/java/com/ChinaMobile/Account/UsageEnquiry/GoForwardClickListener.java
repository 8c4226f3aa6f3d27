/*
 * Click handler that steps the entitlement web view forward one page. It does nothing when the
 * view is null or has no later history.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.view.View;

class GoForwardClickListener implements android.view.View.OnClickListener {

    final UsageEntitlementActivity activity;

    GoForwardClickListener(UsageEntitlementActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.webView != null && activity.webView.canGoForward()) activity.webView.goForward();
    }
}
