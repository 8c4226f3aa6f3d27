/*
 * Keeps the title and divider views of one user guide row, stored as the row's tag for reuse.
 */
package com.ChinaMobile.Account.prepaidguide;

import android.widget.ImageView;
import android.widget.TextView;

public class UserGuideViewHolder {
    public TextView titleView;
    public ImageView dividerView;
    final UserGuideListAdapter adapter;

    public UserGuideViewHolder(UserGuideListAdapter adapter) {
        this.adapter = adapter;
    }
}
