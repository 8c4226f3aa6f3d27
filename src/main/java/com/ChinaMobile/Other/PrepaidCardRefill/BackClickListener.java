/*
 * Click handler that sends a view tap to the details activity's onBackPressed, the same path as
 * the system back key.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PrepaidCardRefillDetailsActivity activity;
    BackClickListener(PrepaidCardRefillDetailsActivity detailsactivity) {
        activity = detailsactivity;
    }
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
