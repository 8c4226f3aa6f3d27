/*
 * Caches the arrow, title and divider views of one main-list row so MainListAdapter can rebind
 * recycled rows.
 */
package com.ChinaMobile.Service.PromoMsgSetting;

import android.widget.ImageView;
import android.widget.TextView;

public class MainViewHolder {
    public ImageView arrowView;
    public TextView titleView;
    public ImageView divider;
    final MainListAdapter adapter;

    public MainViewHolder(MainListAdapter adapter) {
        this.adapter = adapter;
    }
}
