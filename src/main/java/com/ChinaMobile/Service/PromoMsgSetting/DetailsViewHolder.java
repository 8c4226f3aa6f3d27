/*
 * Caches the views of one details row so DetailsAdapter can rebind a recycled row without
 * searching its layout again.
 */
package com.ChinaMobile.Service.PromoMsgSetting;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DetailsViewHolder {
    public RelativeLayout header;
    public TextView titleView;
    public ImageView checkBox;
    public ImageView divider;
    final DetailsAdapter adapter;

    public DetailsViewHolder(DetailsAdapter adapter) {
        this.adapter = adapter;
    }
}
