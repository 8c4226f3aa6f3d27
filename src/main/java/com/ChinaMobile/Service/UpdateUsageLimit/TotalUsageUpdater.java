/*
 * Runnable that sums the selected interval of every sub-account into the activity's scale and
 * shows that total in GB in the subtitle. It then compares the total with the volume chosen in
 * volumeList to toggle the footers. A total above that volume shows the left footer and the right
 * dim overlay and disables the right footer; otherwise it does the reverse. An empty or null
 * account list leaves scale and the views unchanged.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

import com.ChinaMobile.R;

import java.util.ArrayList;
import java.util.HashMap;

class TotalUsageUpdater implements Runnable {
    final UpdateUsgaeLimitDetailsFamilyPlanActivity activity;

    TotalUsageUpdater(UpdateUsgaeLimitDetailsFamilyPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.subAccounts != null && activity.subAccounts.size() > 0) {
                float totalDataUsage = 0;
                for (int i = 0; i < activity.subAccounts.size(); i++) {
                    int idx;
                    HashMap<String, Object> map = activity.subAccounts.get(i);
                    idx = ((Integer) map.get("selectedSubInterval")).intValue();
                    ArrayList<String> intervalList = (ArrayList<String>) map.get("interval");
                    // Skip unselected intervals and "unlimited" ("NULL") entries.
                    if (idx != -1) {
                        String strInterval = intervalList.get(idx);
                        if (strInterval != null && !strInterval.equals("NULL") && !strInterval.equals("null")) {
                            // Example: sub-accounts selecting "1.5", "NULL" and "2" give a total
                            // of 3.5.
                            float curInterval = Float.parseFloat(strInterval);
                            totalDataUsage += curInterval;
                        }
                    }
                }
                activity.scale = totalDataUsage;

                if (activity.subTitleView != null) {
                    // A zero total, which also results when every selection is unlimited or
                    // unselected, is shown as the unlimited label rather than 0.
                    if (activity.scale == 0) {
                        activity.subTitleView.setText(
                            activity.getResources().getString(R.string.service_update_usage_limit_details_title_t2_f_title)
                            + " " + activity.getResources().getString(R.string.service_update_usage_limit_unlimit)
                            + " " + activity.getResources().getString(R.string.GB));
                    } else {
                        activity.subTitleView.setText(
                            activity.getResources().getString(R.string.service_update_usage_limit_details_title_t2_f_title)
                            + " " + totalDataUsage + " " + activity.getResources().getString(R.string.GB));
                    }
                }

                if (activity.volumeList != null && activity.volumeList.size() > 0) {
                    // An out-of-range volume index stops here, after the subtitle is set but
                    // before any footer changes.
                    if (activity.selectedVolumeIndex < 0 || activity.selectedVolumeIndex >= activity.volumeList.size()) {
                        return;
                    }
                    float selectedVolume = Float.parseFloat(activity.volumeList.get(activity.selectedVolumeIndex));
                    // A missing subtitle view also leaves the footers untouched, even though the
                    // footer views are null-checked separately below.
                    if (activity.subTitleView == null) {
                        return;
                    }
                    // Example: a total of 3.5 against a selected volume of 3 takes this branch;
                    // against 5 it takes the else branch.
                    if (activity.scale > selectedVolume) {
                        if (activity.leftFooterLayout != null) activity.leftFooterLayout.setVisibility(View.VISIBLE);
                        if (activity.rightFooterDim != null) activity.rightFooterDim.setVisibility(View.VISIBLE);
                        if (activity.rightFooterLayout != null) activity.rightFooterLayout.setEnabled(false);
                    } else {
                        if (activity.leftFooterLayout != null) activity.leftFooterLayout.setVisibility(View.GONE);
                        if (activity.rightFooterDim != null) activity.rightFooterDim.setVisibility(View.GONE);
                        if (activity.rightFooterLayout != null) activity.rightFooterLayout.setEnabled(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
