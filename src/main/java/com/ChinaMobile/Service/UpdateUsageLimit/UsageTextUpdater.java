/*
 * Paints the family plan fragment's remark and usage values on the UI thread and refreshes its
 * interval list. Each view is null-checked, so nothing is drawn once the fragment has cleared
 * them.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import com.ChinaMobile.R;
import com.ChinaMobile.helpers.ViewUtil;

class UsageTextUpdater implements Runnable {
    final UpdateUsageLimitFamilyPlanFragment fragment;

    UsageTextUpdater(UpdateUsageLimitFamilyPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.remarksText != null) {
            this.fragment.remarksText.setText(this.fragment.remarkForGeneral);
        }
        try {
            // Prefer the group total; fall back to the single usage when the group total is zero or unparsable
            if (Float.parseFloat(this.fragment.groupTotalDataUsage) != 0.0F) {
                if (this.fragment.usageValueText != null) {
                    this.fragment.usageValueText.setText(this.fragment.groupTotalDataUsage + " " + this.fragment.getResources().getString(R.string.GB));
                }
            } else if (this.fragment.usageValueText != null) {
                this.fragment.usageValueText.setText(this.fragment.dataUsage + " " + this.fragment.getResources().getString(R.string.GB));
            }
        } catch (Exception e) {
            // An empty or non-numeric groupTotalDataUsage ends up here, and dataUsage is shown
            // instead.
            e.printStackTrace();
            if (this.fragment.usageValueText != null) {
                this.fragment.usageValueText.setText(this.fragment.dataUsage + " " + this.fragment.getResources().getString(R.string.GB));
            }
        }
        // Both must be set; the adapter redraws its rows first, and then the list height is
        // refitted to the new row count.
        if (this.fragment.adapter != null && this.fragment.intervalListView != null) {
            this.fragment.adapter.notifyDataSetChanged();
            ViewUtil.fitListViewHeight(this.fragment.intervalListView);
        }
    }
}
