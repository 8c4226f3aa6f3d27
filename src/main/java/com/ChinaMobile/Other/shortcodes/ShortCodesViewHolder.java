/*
 * Holds a category row's title and divider views, so recycled rows skip repeated view lookups.
 */
package com.ChinaMobile.Other.shortcodes;

import android.widget.ImageView;
import android.widget.TextView;

public class ShortCodesViewHolder {
    public TextView title;
    public ImageView divider;
    final ShortCodesAdapter adapter;

    public ShortCodesViewHolder(ShortCodesAdapter adapter) {
        this.adapter = adapter;
    }
}
