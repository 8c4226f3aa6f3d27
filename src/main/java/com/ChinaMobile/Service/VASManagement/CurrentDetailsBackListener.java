/*
 * Click listener that hands the tap to the current-details activity's onBackPressed, the same
 * handling the system back key triggers.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class CurrentDetailsBackListener implements View.OnClickListener {
    final VASManagementPrepaidCurrentDetailsActivity activity;

    CurrentDetailsBackListener(VASManagementPrepaidCurrentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
