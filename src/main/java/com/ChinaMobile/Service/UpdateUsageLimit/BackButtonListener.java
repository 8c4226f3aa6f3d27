/*
 * Click listener that sends a tap on its view straight to the activity's onBackPressed, so the
 * button acts like the system back key.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final UpdateUsgaeLimitDetailsActivity activity;

    BackButtonListener(UpdateUsgaeLimitDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
