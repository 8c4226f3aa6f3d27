/*
 * Bundles the title, value, two layouts and bar view of one usage details row, tied to the owning
 * UsageEnquiryDetailsActivity.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UsageDetailsHolder {

    final UsageEnquiryDetailsActivity activity;

    public UsageDetailsHolder(UsageEnquiryDetailsActivity activity) {
        this.activity = activity;
    }

    public TextView titleView;
    public TextView valueView;
    public LinearLayout layoutOne;
    public LinearLayout layoutTwo;
    public ImageView barView;
}
