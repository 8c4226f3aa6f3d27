/*
 * Sends a click to the append-details activity's back handling, so the button acts like the system
 * back key.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final VASManagementPostpaidCurrentAppendDetailsActivity activity;
    BackClickListener(VASManagementPostpaidCurrentAppendDetailsActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
