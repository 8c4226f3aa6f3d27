/*
 * Toolbar click handler that sends the details activity back through onBackPressed, like the
 * system back key.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.View;

class ToolbarBackListener implements View.OnClickListener {
    final PrepaidCardRefillDetailsActivity activity;
    ToolbarBackListener(PrepaidCardRefillDetailsActivity detailsactivity) {
        activity = detailsactivity;
    }
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
