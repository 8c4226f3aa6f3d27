/*
 * Caches a plan row's title and divider views so PlanAdapter can refill a recycled row without
 * looking them up again.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import android.widget.ImageView;
import android.widget.TextView;

public class PlanItemViewHolder2 {
    public TextView titleView;
    public ImageView dividerView;
    final PlanAdapter adapter;

    public PlanItemViewHolder2(PlanAdapter adapter) {
        this.adapter = adapter;
    }
}
