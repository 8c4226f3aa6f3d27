/*
 * Sends the toolbar's back button click to the activity's onBackPressed, giving the same result as
 * the system back key.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class ToolbarBackClickListener implements View.OnClickListener {
    final VASManagementPostpaidCurrentAppendDetailsActivity activity;
    ToolbarBackClickListener(VASManagementPostpaidCurrentAppendDetailsActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
