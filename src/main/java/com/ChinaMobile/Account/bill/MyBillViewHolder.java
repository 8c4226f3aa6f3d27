/*
 * Caches one bill row's title and divider views so recycled rows skip repeated lookups.
 */
package com.ChinaMobile.Account.bill;

import android.widget.ImageView;
import android.widget.TextView;

public class MyBillViewHolder {
    public TextView titleView;
    public ImageView dividerView;
    final MyBillListAdapter adapter;

    public MyBillViewHolder(MyBillListAdapter adapter) {
        this.adapter = adapter;
    }
}
