/*
 * Holds the child views of one pending-details row. PendingDetailsAdapter2 finds them once at
 * inflation and reuses them through the row's tag. The adapter fills in the public fields; this
 * class only keeps them.
 */
package com.ChinaMobile.Service.VASManagement;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PendingDetailsViewHolder {
    public RelativeLayout header;
    public TextView headerTitle;
    public TextView headerTitleOption;
    public TextView headerTitleClick;
    public TextView headerBottomText;
    public RelativeLayout cell;
    public ImageView clickBox;
    public ImageView optionButton;
    public TextView title;
    public TextView subTitle;
    public TextView subTitleOption;
    public TextView subTitleRefer;
    public ImageView divider;

    /**
     * Set once at construction to the adapter that created this holder.
     */
    final PendingDetailsAdapter2 adapter;

    public PendingDetailsViewHolder(PendingDetailsAdapter2 adapter) {
        this.adapter = adapter;
    }
}
