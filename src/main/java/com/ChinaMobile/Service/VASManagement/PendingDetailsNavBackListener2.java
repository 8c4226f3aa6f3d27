/*
 * Click listener that sends the tap to the pending-details activity's onBackPressed, matching what
 * the back key does there.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class PendingDetailsNavBackListener2 implements View.OnClickListener {
    final VASManagementPrepaidPendingDetailsActivity activity;

    PendingDetailsNavBackListener2(VASManagementPrepaidPendingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
