/*
 * Routes a view tap to the append-details activity's onBackPressed, which gives it the same exit
 * path as the hardware back key.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final VASManagementPostpaidAvailableAppendDetailsActivity activity;

    BackPressClickListener(VASManagementPostpaidAvailableAppendDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
