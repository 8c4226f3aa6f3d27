package com.ChinaMobile.Service.ChangeServicePlan;

import android.view.View;

/**
 * Routes a tap on the header back button to onBackPressed, which hides the keyboard and slides the
 * screen out.
 */
class HeaderBackListener implements View.OnClickListener {
    final ChangeServicePlanDetailsActivity activity;

    HeaderBackListener(final ChangeServicePlanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.onBackPressed();
    }
}
