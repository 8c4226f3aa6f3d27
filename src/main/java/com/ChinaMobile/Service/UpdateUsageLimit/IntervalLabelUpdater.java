/*
 * Runnable that writes the selected interval of the current sub-account into that sub-account's
 * value view. It takes the map at currentSubIndex, uses its selectedSubInterval as an index into
 * its interval list, and shows that entry or the unlimited string. A null account list, an
 * out-of-range index, a missing interval list or null views end it without changes. Exceptions are
 * printed and swallowed.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.widget.TextView;

import com.ChinaMobile.R;

import java.util.ArrayList;
import java.util.HashMap;

class IntervalLabelUpdater implements Runnable {
    final UpdateUsgaeLimitDetailsFamilyPlanActivity activity;

    IntervalLabelUpdater(UpdateUsgaeLimitDetailsFamilyPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.subAccounts == null || activity.subAccounts.size() <= 0
                    || activity.currentSubIndex < 0 || activity.currentSubIndex >= activity.subAccounts.size()) {
                return;
            }

            // The value views are indexed by the same currentSubIndex as subAccounts, so the two
            // lists must stay aligned.
            HashMap<String, Object> accountData = (HashMap) activity.subAccounts.get(activity.currentSubIndex);
            // A missing selectedSubInterval key makes this unboxing throw, and the outer catch
            // absorbs it.
            int selectedIdx = ((Integer) accountData.get("selectedSubInterval")).intValue();
            ArrayList<String> availableIntervals = (ArrayList) accountData.get("interval");

            if (availableIntervals == null || selectedIdx < 0 || selectedIdx >= availableIntervals.size()) {
                return;
            }

            if (activity.valueViews == null) {
                return;
            }

            // "NULL" / "null" stands for an unlimited interval
            String intervalValue = availableIntervals.get(selectedIdx);
            // A null entry takes this first branch and is passed as is to setText.
            if (intervalValue == null || (!intervalValue.equals("NULL") && !intervalValue.equals("null"))) {
                activity.valueViews.get(activity.currentSubIndex)
                    .setText(availableIntervals.get(selectedIdx));
                return;
            }
            activity.valueViews.get(activity.currentSubIndex)
                .setText(activity.getResources().getString(R.string.service_update_usage_limit_unlimit));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
