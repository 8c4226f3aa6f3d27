package com.ChinaMobile.Service.VASManagement;

import android.view.View;

/**
 * Only sets requestMode to 1. It starts no request and changes no view.
 */
class PendingOptionClickListener implements View.OnClickListener {
    final VASManagementPrepaidPendingDetailsActivity activity;

    PendingOptionClickListener(VASManagementPrepaidPendingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestMode = 1;
    }
}
