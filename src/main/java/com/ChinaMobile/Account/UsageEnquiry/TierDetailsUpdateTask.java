/*
 * Copies the tier details activity's loaded fields into its views: remarks, current plan label,
 * quota, usage value and bar. It then updates section visibility and refreshes both lists. Each
 * view is null-checked.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import com.ChinaMobile.R;
import com.ChinaMobile.helpers.ViewUtil;

class TierDetailsUpdateTask implements Runnable {

    final UsageEnquiryTierDetailsActivity owner;

    TierDetailsUpdateTask(final UsageEnquiryTierDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.remarksText != null)
            owner.remarksText.setText(owner.remarkText);

        if (owner.currentPlanText != null) {
            final String currentPlanLabel = owner.getResources().getString(R.string.acc_usage_enquiry_tier_details_text_current_plan) + " ";
            owner.currentPlanText.setText(currentPlanLabel + owner.ratePlan);
        }


        if (owner.quotaValueText != null) {
            // suspensionLevel must be non-null, or equals throws here; the text NULL or null shows
            // the unlimited string.
            if (owner.suspensionLevel.equals("NULL") || owner.suspensionLevel.equals("null"))
                owner.quotaValueText.setText(owner.getResources().getString(R.string.service_update_usage_limit_unlimit));
            else
                owner.quotaValueText.setText(owner.suspensionLevel);
        }


        try {
            // A non-zero group total replaces dataUsage in both the value text and the bar: "2.5"
            // shows 2.5, while "0" falls back to dataUsage.
            if (Float.parseFloat(owner.groupTotalDataUsage) != 0) {
                if (owner.usageValueText != null)
                    owner.usageValueText.setText(owner.groupTotalDataUsage);
                if (owner.usageBarImage != null)
                    owner.setBarWidth(owner.usageBarImage, owner.groupTotalDataUsage, owner.suspensionLevel);
            } else {
                if (owner.usageValueText != null)
                    owner.usageValueText.setText(owner.dataUsage);
                if (owner.usageBarImage != null)
                    owner.setBarWidth(owner.usageBarImage, owner.dataUsage, owner.suspensionLevel);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            // A null or non-numeric group total ends here and uses dataUsage, as a zero total
            // does.
            if (owner.usageValueText != null)
                owner.usageValueText.setText(owner.dataUsage);
            if (owner.usageBarImage != null)
                owner.setBarWidth(owner.usageBarImage, owner.dataUsage, owner.suspensionLevel);
        }

        // Each list refreshes only if both adapter and view exist, then passes to
        // ViewUtil.fitListViewHeight.
        owner.updateSectionVisibility();

        if (owner.table2Adapter != null && owner.table2List != null) {
            owner.table2Adapter.notifyDataSetChanged();
            ViewUtil.fitListViewHeight(owner.table2List);
        }

        if (owner.table3Adapter != null && owner.table3List != null) {
            owner.table3Adapter.notifyDataSetChanged();
            ViewUtil.fitListViewHeight(owner.table3List);
        }

    }
}
