/*
 * Caches one account row's child views for AccountListAdapter, looked up once per inflated view,
 * and keeps its adapter.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.widget.ImageView;
import android.widget.TextView;

public class AccountListViewHolder {

    public ImageView icon;
    public TextView title;
    public ImageView bar;
    public TextView value;
    public ImageView divider;
    public TextView dateText;

    final AccountListAdapter owner;

    public AccountListViewHolder(final AccountListAdapter owner) {
        this.owner = owner;
    }

}
