/*
 * Caches one balance row's three text cells and separator, so a recycled row can be rebound
 * without new lookups.
 */
package com.ChinaMobile.Account.MyAccount;

import android.view.View;
import android.widget.TextView;

public class BalanceItemViewHolder {

    final BalanceListAdapter adapter;

    public TextView accountNameText, expiryText, balanceText;
    public View separator;

    public BalanceItemViewHolder(BalanceListAdapter adapter) {
        this.adapter = adapter;
    }
}
