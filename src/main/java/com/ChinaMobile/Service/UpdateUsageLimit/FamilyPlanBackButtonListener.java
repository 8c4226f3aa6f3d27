/*
 * Click listener that hands every click on its view to the owning family plan activity's
 * onBackPressed, so the view acts as a back button.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

class FamilyPlanBackButtonListener implements View.OnClickListener {
    final UpdateUsgaeLimitDetailsFamilyPlanActivity activity;

    FamilyPlanBackButtonListener(UpdateUsgaeLimitDetailsFamilyPlanActivity owner) {
        activity=owner;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
