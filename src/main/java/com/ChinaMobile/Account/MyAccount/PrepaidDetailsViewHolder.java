/*
 * Caches the date header, its text, the row background and the three value cells of one recharge
 * row, for reuse by recycled views.
 */
package com.ChinaMobile.Account.MyAccount;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class PrepaidDetailsViewHolder {
    final PrepaidDetailsAdapter adapter;

    public RelativeLayout dateLayout;
    public TextView dateText, valueC1, valueC2, valueC3;
    public RelativeLayout rowLayout;

    public PrepaidDetailsViewHolder(PrepaidDetailsAdapter adapter) {
        this.adapter = adapter;
    }
}
