/*
 * Click handler that opens the usage-limit details screen for a result. It passes the fragment's
 * rate plan, remark, volume and fee lists, and a numeric range for the picker. When the volume
 * list is null or empty, it shows an alert dialog instead of navigating.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class OpenUsageLimitDetailsListener implements View.OnClickListener {
    final UpdateUsageLimitDetailFragment owner;

    OpenUsageLimitDetailsListener(UpdateUsageLimitDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        float suspensionLevel;
        float firstElement;
        float lastElement;
        float swappedValue;
        float lowerBound;
        float upperBound;

        // Cleared on every click, even when the volume list is empty and no screen opens.
        owner.tierLimitResponse = null;
        owner.changeResponse = null;

        if (owner.volumes != null && owner.volumes.size() > 0) {
            Intent intent = new Intent(MyApplication.getAppContext(), UpdateUsgaeLimitDetailsActivity.class);
            intent.putExtra("targetHeaderTitle", owner.getResources().getString(R.string.menu_str_3500));
            intent.putExtra("pageID", owner.getResources().getString(R.string.menu_id_3500));

            intent.putExtra("currentRatePlan", owner.ratePlan);
            intent.putExtra("remarkForChange", owner.changeRemark);
            intent.putExtra("ArrayList_intervalValue", owner.volumes);
            intent.putExtra("ArrayList_intervalFee", owner.fees);
            // Calculate suspension level as float
            try {
                // A null or non-numeric value here throws and skips every numeric extra after this
                // point. The activity still starts, just without them.
                suspensionLevel = Float.parseFloat(owner.suspensionLevel);
                intent.putExtra("suspensionLevel", suspensionLevel);
                float totalDataUsage = Float.parseFloat(owner.groupTotalDataUsage);
                intent.putExtra("groupTotalDataUsage", totalDataUsage);

                // Only the first and last volumes are read; middle entries are ignored. Example:
                // volumes 10..50 with level 60 give bounds 10 and 60. Volumes 50..10 with level 5
                // are swapped to 10 and 50, and the lower bound then becomes 5.
                if (owner.volumes != null && owner.volumes.size() > 0) {
                    firstElement = Float.parseFloat(owner.volumes.get(0).toString());
                    lastElement = Float.parseFloat(owner.volumes.get(owner.volumes.size() - 1).toString());
                    // Keep the interval bounds in ascending order
                    if (firstElement > lastElement) {
                        swappedValue = firstElement;
                        firstElement = lastElement;
                        lastElement = swappedValue;
                    }

                    if (suspensionLevel < firstElement) {
                        lowerBound = suspensionLevel;
                    } else {
                        lowerBound = firstElement;
                    }
                    intent.putExtra("intervalLower", lowerBound);

                    if (suspensionLevel > lastElement) {
                        upperBound = suspensionLevel;
                    } else {
                        upperBound = lastElement;
                    }
                    intent.putExtra("intervalUpper", upperBound);

                    // isHalf is true only when the step string is exactly "0.5". A null step, or a
                    // string such as "0.50", gives false.
                    if (owner.intervalStep == null || !owner.intervalStep.equals("0.5")) {
                        intent.putExtra("isHalf", false);
                    } else {
                        intent.putExtra("isHalf", true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            owner.startActivityForResult(intent, 1);
            // Called right after starting the activity, so the new screen slides in from the
            // bottom while the current one holds.
            owner.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        } else {
            owner.showDialog(R.string.system_alert, R.string.service_update_usage_limit_alert_msg_no_interval, true, false);
        }
    }
}
