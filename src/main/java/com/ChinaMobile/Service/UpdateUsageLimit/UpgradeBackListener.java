/*
 * Click listener that treats any click on its view as a back press on the owning rate plan details
 * activity.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

class UpgradeBackListener implements View.OnClickListener {
    final UpgradeRatePlanDetailsActivity activity;

    UpgradeBackListener(UpgradeRatePlanDetailsActivity owner) {
        activity=owner;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
