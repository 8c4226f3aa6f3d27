/*
 * Click listener that hands the tap to the pending-details activity's onBackPressed, the same as
 * the back key.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class PendingDetailsBackListener implements View.OnClickListener {
    final VASManagementPrepaidPendingDetailsActivity activity;

    PendingDetailsBackListener(VASManagementPrepaidPendingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
