/*
 * Click listener that forwards each click to onBackPressed on the owning activity, so any view it
 * is attached to behaves like the system back key.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

class FamilyPlanBackListener implements View.OnClickListener {
    final UpdateUsgaeLimitDetailsFamilyPlanActivity activity;

    FamilyPlanBackListener(UpdateUsgaeLimitDetailsFamilyPlanActivity owner) {
        activity=owner;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
