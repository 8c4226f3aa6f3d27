/*
 * Caches one usage row's three text cells and separator for rebinding recycled rows.
 */
package com.ChinaMobile.Account.MyAccount;

import android.view.View;
import android.widget.TextView;

public class UsageItemViewHolder {

    final UsageListAdapter adapter;

    public TextView vasNameText, expiryText, usageText;
    public View separator;

    public UsageItemViewHolder(UsageListAdapter adapter) {
        this.adapter = adapter;
    }
}
