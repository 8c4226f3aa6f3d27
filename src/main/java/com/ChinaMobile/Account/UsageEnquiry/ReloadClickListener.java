/*
 * Click handler that reloads the entitlement web view's current page. It expects webView to have
 * been created already.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.view.View;

class ReloadClickListener implements android.view.View.OnClickListener {

    final UsageEntitlementActivity activity;

    ReloadClickListener(UsageEntitlementActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.webView.reload();
    }
}
