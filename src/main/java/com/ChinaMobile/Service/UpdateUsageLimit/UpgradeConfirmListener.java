/*
 * Click listener that only opens the activity's result dialog with the confirm key, rather than
 * acting on the plan itself.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

class UpgradeConfirmListener implements View.OnClickListener {
    final UpgradeRatePlanDetailsActivity activity;

    UpgradeConfirmListener(UpgradeRatePlanDetailsActivity owner) {
        activity=owner;
    }

    @Override
    public void onClick(View v) {
        activity.showResultDialog("confirm");
    }
}
