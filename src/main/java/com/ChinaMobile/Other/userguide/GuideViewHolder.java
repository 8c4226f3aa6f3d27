/*
 * Caches the title TextView of one reused guide row, together with the adapter that created it.
 */
package com.ChinaMobile.Other.userguide;

import android.widget.TextView;

public class GuideViewHolder {

    public TextView titleView;
    final GuideAdapter adapter;

    public GuideViewHolder(GuideAdapter gvadapter) {
        this.adapter = gvadapter;
    }
}
