/*
 * Holds one recent-number row's views, a layout and a text label, plus the PhoneNumberAdapter
 * passed in.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class RecentNumberViewHolder {
    public RelativeLayout layout;
    public TextView label;
    final PhoneNumberAdapter parent;

    public RecentNumberViewHolder (PhoneNumberAdapter parent) {
        this.parent = parent;
    }
}
