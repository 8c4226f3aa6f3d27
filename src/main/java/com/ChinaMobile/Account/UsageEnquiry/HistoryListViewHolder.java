/*
 * Caches one history row's child views for HistoryListAdapter and keeps its adapter.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.widget.ImageView;
import android.widget.TextView;

public class HistoryListViewHolder {

    public TextView title;
    public TextView value1;
    public TextView value2;
    public ImageView divider;

    final HistoryListAdapter owner;

    public HistoryListViewHolder(final HistoryListAdapter owner) {
        this.owner = owner;
    }

}
