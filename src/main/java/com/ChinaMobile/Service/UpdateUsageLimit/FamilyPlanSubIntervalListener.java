/*
 * Click listener that picks one sub-account row by the numeric tag of the clicked view, steps that
 * row's selected interval back by one with wrap-around, then redraws the item and interval views.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

class FamilyPlanSubIntervalListener implements View.OnClickListener {
    final UpdateUsgaeLimitDetailsFamilyPlanActivity activity;

    FamilyPlanSubIntervalListener(UpdateUsgaeLimitDetailsFamilyPlanActivity owner) {
        activity=owner;
    }

    @Override
    public void onClick(View v) {
        int selectedInterval;
        // The view tag must be a decimal integer; a null tag or non-numeric text throws here. The
        // parsed index is stored on the activity even when it falls outside subAccounts.
        activity.currentSubIndex = Integer.parseInt(v.getTag().toString());
        if (activity.subAccounts != null && activity.subAccounts.size() > 0 && activity.currentSubIndex >= 0 && activity.currentSubIndex < activity.subAccounts.size()) {
            HashMap<String, Object> item = activity.subAccounts.get
                    (activity.currentSubIndex);
            // The row map must already hold an Integer under selectedSubInterval, since a null
            // value fails on unboxing.
            selectedInterval = (Integer) item.get("selectedSubInterval");
            ArrayList<String> subInterval = (ArrayList<String>) item.get("interval");
            // Example: with intervals [a, b, c] and a stored index of 0, the decrement gives -1,
            // which wraps to 2 and is written back into the same row map.
            selectedInterval--;
            if (subInterval != null && subInterval.size() > 0 && selectedInterval > (subInterval.size() - 1)) {
                selectedInterval = 0;
            } else if (subInterval != null && subInterval.size() > 0 && selectedInterval < 0)
                selectedInterval = subInterval.size() - 1;
            activity.subAccounts.get(activity.currentSubIndex).put("selectedSubInterval", selectedInterval);
        }
        // Both redraws run even when the index was out of range and nothing changed.
        activity.refreshItemView();
        activity.refreshIntervalView();
    }
}
