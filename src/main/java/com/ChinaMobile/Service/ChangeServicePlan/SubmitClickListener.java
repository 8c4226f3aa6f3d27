/*
 * Handles the submit footer. With a network it sets actionType to 1, so the next reply given to
 * handleResponse is treated as a submission result, then calls loadDataDelayed. Without a network
 * it shows no_internet.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;

class SubmitClickListener implements View.OnClickListener {
    final ChangeServicePlanDetailsActivity activity;

    SubmitClickListener(final ChangeServicePlanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (HttpUtil.isNetworkAvailable()) {
            this.activity.actionType = 1;
            this.activity.loadDataDelayed();
        } else {
            this.activity.showErrorMessage("no_internet");
        }
    }
}
