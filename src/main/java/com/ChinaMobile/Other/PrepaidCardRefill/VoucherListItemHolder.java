/*
 * View holder kept in each recent-number row's tag, holding the row background and text views so
 * recycled rows skip findViewById.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class VoucherListItemHolder {
    final VoucherPhoneListAdapter adapter;
    public VoucherListItemHolder(VoucherPhoneListAdapter adapter) {
        this.adapter = adapter;
    }

    public RelativeLayout rowBackground;
    public TextView itemText;
}
