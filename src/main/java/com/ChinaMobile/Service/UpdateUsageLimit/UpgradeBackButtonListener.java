/*
 * Click listener that sends every click on its view to the rate plan details activity's
 * onBackPressed.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

class UpgradeBackButtonListener implements View.OnClickListener {
    final UpgradeRatePlanDetailsActivity activity;

    UpgradeBackButtonListener(UpgradeRatePlanDetailsActivity owner) {
        activity=owner;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
