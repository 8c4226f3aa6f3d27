/*
 * Caches the five child views of one family-plan account row, so FamilyPlanAccountAdapter can
 * refill a recycled row without repeating findViewById lookups.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.widget.ImageView;
import android.widget.TextView;

public class FamilyPlanAccountHolder {

    final FamilyPlanAccountAdapter adapter;

    public FamilyPlanAccountHolder(FamilyPlanAccountAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView msisdnView;
    public TextView usageView;
    public TextView dateView;
    public ImageView barView;
    public ImageView dividerView;
}
