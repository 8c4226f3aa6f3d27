/*
 * Click listener that moves the activity's selected volume forward by one, wrapping around the
 * ends of volumeList, then redraws the total and interval views.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

class FamilyPlanNextListener implements View.OnClickListener {
    final UpdateUsgaeLimitDetailsFamilyPlanActivity activity;

    FamilyPlanNextListener(UpdateUsgaeLimitDetailsFamilyPlanActivity owner) {
        activity=owner;
    }

    @Override
    public void onClick(View v) {
        activity.selectedVolumeIndex++;
        // wrap the selected index around the list bounds
        if (activity.volumeList != null && activity.volumeList.size() > 0 && activity.selectedVolumeIndex > (activity.volumeList.size() - 1)) {
            activity.selectedVolumeIndex = 0;
        }else if (activity.volumeList != null && activity.volumeList.size() > 0 && activity.selectedVolumeIndex < 0){
            activity.selectedVolumeIndex = activity.volumeList.size() - 1;
        }
        // Example: with three volumes and index 2, the increment gives 3, which wraps to 0 before
        // the redraw. With a null or empty list, the index keeps its raw value.
        activity.refreshTotalView();
        activity.refreshIntervalView();
    }
}
