/*
 * Click listener that, exactly like the back button handler, sends a tap on its view to the
 * activity's onBackPressed.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final UpdateUsgaeLimitDetailsActivity activity;

    CloseButtonListener(UpdateUsgaeLimitDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
