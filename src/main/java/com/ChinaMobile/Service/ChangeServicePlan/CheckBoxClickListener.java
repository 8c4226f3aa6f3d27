/*
 * Flips one plan's ticked state when its checkbox is tapped. The tag gives the row position set by
 * PlanListAdapter, the list is redrawn with the new box image, and updateSubmitState re-evaluates
 * submit. A bad tag or position is caught and only logged.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener {
    final ChangeServicePlanDetailsActivity activity;

    CheckBoxClickListener(final ChangeServicePlanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        try {
            int position = Integer.parseInt(view.getTag().toString());

            if (this.activity.checkedStates.get(position).booleanValue()) {
                this.activity.checkedStates.set(position, false);
            } else {
                this.activity.checkedStates.set(position, true);
            }

            if (this.activity.planAdapter != null) {
                this.activity.planAdapter.notifyDataSetChanged();
            }

            this.activity.updateSubmitState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
