/*
 * Holds the title, divider and checkbox views of one plan row. PlanListAdapter stores it as the
 * row's tag so a recycled row skips the lookups.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import android.widget.ImageView;
import android.widget.TextView;

public class PlanItemViewHolder {
    public TextView titleView;
    public ImageView dividerView;
    public ImageView checkBoxView;
    final PlanListAdapter adapter;

    public PlanItemViewHolder(final PlanListAdapter adapter) {
        this.adapter = adapter;
    }
}
