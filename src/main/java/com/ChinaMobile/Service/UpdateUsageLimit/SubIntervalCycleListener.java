/*
 * Click handler for a sub-account's interval button. It reads the sub-account index from the view
 * tag and advances that sub-account's selected interval by one, wrapping around at the ends. It
 * stores the result back in the sub-account map, then refreshes the item view and the interval
 * view.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

class SubIntervalCycleListener implements View.OnClickListener {
    final UpdateUsgaeLimitDetailsFamilyPlanActivity activity;

    SubIntervalCycleListener(UpdateUsgaeLimitDetailsFamilyPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Get sub-account index from button tag
        activity.currentSubIndex = Integer.parseInt(v.getTag().toString());
        // When the tag index is out of range, only the selection update is skipped; both refreshes
        // below still run.
        if (activity.subAccounts != null && activity.subAccounts.size() > 0
                && activity.currentSubIndex >= 0 && activity.currentSubIndex < activity.subAccounts.size()) {
            int curIdx;
            HashMap<String, Object> accountData = activity.subAccounts.get(activity.currentSubIndex);
            int idx = ((Integer) accountData.get("selectedSubInterval")).intValue() + 1;
            ArrayList<String> availableIntervals = (ArrayList<String>) accountData.get("interval");
            // Wrap around to the other end of the interval list
            if (availableIntervals != null && availableIntervals.size() > 0 && idx > availableIntervals.size() - 1) {
                curIdx = 0;
            } else if (availableIntervals != null && availableIntervals.size() > 0 && idx < 0) {
                curIdx = availableIntervals.size() - 1;
            } else {
                curIdx = idx;
            }

            ((HashMap) activity.subAccounts.get(activity.currentSubIndex)).put("selectedSubInterval", Integer.valueOf(curIdx));
        }
        activity.refreshItemView();
        activity.refreshIntervalView();
    }
}
