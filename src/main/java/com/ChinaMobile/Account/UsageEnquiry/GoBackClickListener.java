/*
 * Click handler that steps the entitlement web view back one page. It does nothing when the view
 * is null or has no earlier history.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.view.View;

class GoBackClickListener implements android.view.View.OnClickListener {

    final UsageEntitlementActivity activity;

    GoBackClickListener(UsageEntitlementActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.webView != null && activity.webView.canGoBack()) activity.webView.goBack();
    }
}
