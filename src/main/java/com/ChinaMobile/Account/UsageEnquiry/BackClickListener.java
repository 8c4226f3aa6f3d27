/*
 * Click handler that hands a tap to the held UsageEntitlementActivity's onBackPressed, so the view
 * acts like the system back key.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {

    final UsageEntitlementActivity activity;

    BackClickListener(UsageEntitlementActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
