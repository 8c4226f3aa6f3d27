package com.ChinaMobile.Service.VASManagement;

import android.view.View;

/**
 * Sets requestMode to 1 and starts the cancel request for the ticked services.
 */
class PendingOptionClickListener implements View.OnClickListener {
    final VASManagementPrepaidPendingDetailsActivity activity;

    PendingOptionClickListener(VASManagementPrepaidPendingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestMode = 1;
        activity.loadDataDelayed();
    }
}
