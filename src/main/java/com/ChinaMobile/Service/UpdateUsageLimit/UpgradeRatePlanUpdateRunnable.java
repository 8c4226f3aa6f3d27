/*
 * Runnable that fills the rate plan detail rows from the activity's string fields and hides each
 * row whose value is empty. valueViews and rowLayouts are parallel arrays: index k holds the value
 * view and the row for the same field. The order is newBindingDate, description, monthlyFee,
 * licenseFee, freeMinutes, extraVas, data, extraData, dataLimit, wifi, bindingEndDate and
 * contractDesc.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

class UpgradeRatePlanUpdateRunnable implements Runnable {
    final UpgradeRatePlanDetailsActivity activity;

    UpgradeRatePlanUpdateRunnable(UpgradeRatePlanDetailsActivity owner) {
        activity=owner;
    }

    @Override
    public void run() {
        // The first title view shows remark1 above the detail rows.
        if (activity.titleView1 != null) {
            activity.titleView1.setText(activity.remark1);
            activity.titleView1.setVisibility(View.VISIBLE);
        }

        if (activity.valueViews != null) {
            // valueViews must hold at least twelve entries, or this block throws at the first
            // missing index.
            activity.valueViews[0].setText(activity.newBindingDate);
            activity.valueViews[1].setText(activity.description);
            activity.valueViews[2].setText(activity.monthlyFee);
            activity.valueViews[3].setText(activity.licenseFee);
            activity.valueViews[4].setText(activity.freeMinutes);
            activity.valueViews[5].setText(activity.extraVas);
            activity.valueViews[6].setText(activity.data);
            activity.valueViews[7].setText(activity.extraData);
            activity.valueViews[8].setText(activity.dataLimit);
            activity.valueViews[9].setText(activity.wifi);
            activity.valueViews[10].setText(activity.bindingEndDate);
            activity.valueViews[11].setText(activity.contractDesc);
        }

        if (activity.rowLayouts != null) {
            // All twelve fields must be non-null here. An empty string hides the matching row; for
            // example, an empty licenseFee hides rowLayouts[3]. Rows are only ever hidden in this
            // method, so a row hidden on one run stays hidden even if a later run has a value for
            // it.
            if (activity.newBindingDate.equals("")) {
                activity.rowLayouts[0].setVisibility(View.GONE);
            }
            if (activity.description.equals("")) {
                activity.rowLayouts[1].setVisibility(View.GONE);
            }
            if (activity.monthlyFee.equals("")) {
                activity.rowLayouts[2].setVisibility(View.GONE);
            }
            if (activity.licenseFee.equals("")) {
                activity.rowLayouts[3].setVisibility(View.GONE);
            }
            if (activity.freeMinutes.equals("")) {
                activity.rowLayouts[4].setVisibility(View.GONE);
            }
            if (activity.extraVas.equals("")) {
                activity.rowLayouts[5].setVisibility(View.GONE);
            }
            if (activity.data.equals("")) {
                activity.rowLayouts[6].setVisibility(View.GONE);
            }
            if (activity.extraData.equals("")) {
                activity.rowLayouts[7].setVisibility(View.GONE);
            }
            if (activity.dataLimit.equals("")) {
                activity.rowLayouts[8].setVisibility(View.GONE);
            }
            if (activity.wifi.equals("")) {
                activity.rowLayouts[9].setVisibility(View.GONE);
            }
            if (activity.bindingEndDate.equals("")) {
                activity.rowLayouts[10].setVisibility(View.GONE);
            }
            if (activity.contractDesc.equals("")) {
                activity.rowLayouts[11].setVisibility(View.GONE);
            }
        }
    }
}
