/*
 * Forwards a tap to the append-details activity's onBackPressed, so the view acts like the system
 * back key.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
    final VASManagementPostpaidAvailableAppendDetailsActivity activity;

    BackClickListener3(VASManagementPostpaidAvailableAppendDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
