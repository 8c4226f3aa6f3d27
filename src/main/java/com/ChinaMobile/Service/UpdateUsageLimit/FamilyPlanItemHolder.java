/*
 * Caches one family plan row's title, value and divider views, so FamilyPlanListAdapter can reuse
 * a row without repeating findViewById.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.widget.ImageView;
import android.widget.TextView;

public class FamilyPlanItemHolder {
    final FamilyPlanListAdapter adapter;

    public FamilyPlanItemHolder(FamilyPlanListAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView titleView;
    public TextView valueView;
    public ImageView dividerView;
}
