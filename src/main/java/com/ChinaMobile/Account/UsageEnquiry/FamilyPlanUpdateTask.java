/*
 * Copies the family plan activity's loaded fields into its views: remark, current plan label, the
 * first value row and two usage bars, then the second and third value rows. It then has the
 * activity update visibility and refreshes the sub-account and history lists. Every view is
 * null-checked, so missing views are skipped.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import com.ChinaMobile.R;
import com.ChinaMobile.helpers.ViewUtil;

class FamilyPlanUpdateTask implements Runnable {

    final UsageEnquiryTierDetailsFamilyPlanActivity owner;

    FamilyPlanUpdateTask(final UsageEnquiryTierDetailsFamilyPlanActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.remarkText != null)
            owner.remarkText.setText(owner.remark);

        if (owner.currentPlanText != null) {
            final String currentPlanLabel = owner.getResources().getString(R.string.acc_usage_enquiry_tier_details_text_current_plan) + " ";
            owner.currentPlanText.setText(currentPlanLabel + owner.ratePlan);
        }


        try {
            // A non-zero group total drives the first row and the second bar, while the first bar
            // keeps the account's own dataUsage; "3.5" shows "3.5/" plus suspensionLevel.
            if (Float.parseFloat(owner.groupTotalDataUsage) != 0) {
                if (owner.row1ValueText != null)
                    owner.row1ValueText.setText(owner.groupTotalDataUsage + "/" + owner.suspensionLevel);
                if (owner.usageBarView != null)
                    owner.setUsageBarWidth(owner.usageBarView, owner.dataUsage, owner.suspensionLevel);
                if (owner.usageBarView2 != null)
                    owner.setUsageBarWidth(owner.usageBarView2, owner.groupTotalDataUsage, owner.suspensionLevel);
            } else {
                // With a zero group total the first row falls back to dataUsage.
                if (owner.row1ValueText != null)
                    owner.row1ValueText.setText(owner.dataUsage + "/" + owner.suspensionLevel);
                if (owner.usageBarView != null)
                    owner.setUsageBarWidth(owner.usageBarView, owner.dataUsage, owner.suspensionLevel);
                // The inner try keeps a non-numeric dataUsage from undoing the text and first bar;
                // only the second bar is skipped. dataUsage "1.5" plus totalDataUsage 2.0 sizes it
                // from "3.5".
                try {
                    final float totalUsage = (Float.parseFloat(owner.dataUsage)) + owner.totalDataUsage;
                    if (owner.usageBarView2 != null)
                        owner.setUsageBarWidth(owner.usageBarView2, totalUsage + "", owner.suspensionLevel);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }


        } catch (final Exception e) {
            e.printStackTrace();
            // parseFloat on a null or non-numeric group total lands here, and the zero-total
            // fallback runs again.
            if (owner.row1ValueText != null)
                owner.row1ValueText.setText(owner.dataUsage + "/" + owner.suspensionLevel);
            if (owner.usageBarView != null)
                owner.setUsageBarWidth(owner.usageBarView, owner.dataUsage, owner.suspensionLevel);
            try {
                final float totalUsage = (Float.parseFloat(owner.dataUsage)) + owner.totalDataUsage;
                if (owner.usageBarView2 != null)
                    owner.setUsageBarWidth(owner.usageBarView2, totalUsage + "", owner.suspensionLevel);
            } catch (final Exception e1) {
                e1.printStackTrace();
            }
        }

        if (owner.row2ValueText != null)
            owner.row2ValueText.setText(owner.dataUsage);

        if (owner.row3ValueText != null)
            owner.row3ValueText.setText(owner.totalDataUsage + "");


        // Lists refresh only when both adapter and view exist, each then passed to
        // ViewUtil.fitListViewHeight.
        owner.updateVisibility();

        if (owner.subAccountAdapter != null && owner.subAccountList != null) {
            owner.subAccountAdapter.notifyDataSetChanged();
            ViewUtil.fitListViewHeight(owner.subAccountList);
        }

        if (owner.historyAdapter != null && owner.historyList != null) {
            owner.historyAdapter.notifyDataSetChanged();
            ViewUtil.fitListViewHeight(owner.historyList);
        }

    }
}
