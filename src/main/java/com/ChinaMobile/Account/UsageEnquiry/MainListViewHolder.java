/*
 * Caches one date row's text and divider for MainListAdapter.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.widget.ImageView;
import android.widget.TextView;

public class MainListViewHolder {

    public TextView text;
    public ImageView divider;

    final MainListAdapter owner;

    public MainListViewHolder(final MainListAdapter owner) {
        this.owner = owner;
    }

}
