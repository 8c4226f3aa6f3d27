/*
 * Records the tapped region row in the shared selection state and closes the selection screen.
 */
package com.ChinaMobile.Applications.RoamingManager.RoamingTips;

import android.view.View;

class RegionItemClickListener implements View.OnClickListener {
    private  WorldWeatherRegionSelectionActivity activity;
    RegionItemClickListener(WorldWeatherRegionSelectionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Integer index=(Integer) v.getTag();
        // Enabling selection makes the weather fragment's next onResume fetch data again for the
        // new index.
        SelectionState.getInstance().setSelectionEnabled(true);
        SelectionState.getInstance().setChoiceIndex(index.intValue());
        activity.onBackPressed();
    }
}
