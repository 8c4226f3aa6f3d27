package com.ChinaMobile.Service.ChangeServicePlan;

import android.view.View;

/**
 * Routes a tap on the left footer button to onBackPressed. initViews keeps that footer hidden and
 * disabled.
 */
class LeftFooterBackListener implements View.OnClickListener {
    final ChangeServicePlanDetailsActivity activity;

    LeftFooterBackListener(final ChangeServicePlanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.onBackPressed();
    }
}
