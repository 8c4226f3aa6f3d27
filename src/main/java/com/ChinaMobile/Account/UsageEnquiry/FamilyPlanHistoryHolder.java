/*
 * Holds the six child views of one history row, so FamilyPlanHistoryAdapter can rebind a recycled
 * row from its tag instead of looking the views up again.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.widget.ImageView;
import android.widget.TextView;

public class FamilyPlanHistoryHolder {

    final FamilyPlanHistoryAdapter adapter;

    public FamilyPlanHistoryHolder(FamilyPlanHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView dateView;
    public TextView levelView;
    public TextView channelView;
    public TextView subscriberView;
    public TextView typeView;
    public ImageView dividerView;
}
