/*
 * Holds the title and divider of one family-plan row, filled by FamilyPlanListAdapter and kept in
 * the row's tag for reuse.
 */
package com.ChinaMobile.Service.VASManagement;

import android.widget.ImageView;
import android.widget.TextView;

public class FamilyPlanViewHolder {
    public TextView title;
    public ImageView divider;

    final FamilyPlanListAdapter adapter;

    public FamilyPlanViewHolder(FamilyPlanListAdapter adapter) {
        this.adapter = adapter;
    }
}
