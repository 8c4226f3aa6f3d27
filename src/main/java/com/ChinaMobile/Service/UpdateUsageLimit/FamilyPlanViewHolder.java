/*
 * Plain holder for the views of one list row (title, remark and value texts, a row icon, an arrow
 * icon and the row view), filled in by whoever builds the row; it also keeps its owning activity.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class FamilyPlanViewHolder {

    public TextView
            titleText,
            remarkText,
            valueText;
    public ImageView
            rowIcon,
            arrowIcon;
    public View
            rowView;
    final UpdateUsgaeLimitDetailsFamilyPlanActivity outerActivity;

    public FamilyPlanViewHolder(UpdateUsgaeLimitDetailsFamilyPlanActivity activity) {
        outerActivity = activity;
    }
}
