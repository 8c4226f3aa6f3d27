/*
 * Click handler that routes a view click to the region selection activity's back navigation,
 * leaving the shared selection untouched.
 */
package com.ChinaMobile.Applications.RoamingManager.RoamingTips;

import android.view.View;

class BackButtonListener implements View.OnClickListener{
    private final WorldWeatherRegionSelectionActivity activity;
    BackButtonListener(WorldWeatherRegionSelectionActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
