/*
 * Click handler that sends the web activity back through its own onBackPressed, so a tap behaves
 * like the system back key.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final UpgradeRatePlanDetailsWebActivity activity;

    BackClickListener(UpgradeRatePlanDetailsWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
