/*
 * Groups one detail row's views. SubListAdapter never recycles rows, so it makes a new holder for
 * every row and never stores it in a tag.
 */
package com.ChinaMobile.Other.shortcodes;

import android.widget.ImageButton;
import android.widget.TextView;

public class SubListViewHolder {

    public TextView title;
    public TextView subTitle;
    public TextView remark;
    public ImageButton dialButton;
    final SubListAdapter adapter;

    public SubListViewHolder(SubListAdapter adapter) {
        this.adapter = adapter;
    }
}
