/*
 * Click listener that hands the tap to the current-details activity's onBackPressed, the same as
 * the back key.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class CurrentDetailsNavBackListener implements View.OnClickListener {
    final VASManagementPrepaidCurrentDetailsActivity activity;

    CurrentDetailsNavBackListener(VASManagementPrepaidCurrentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
