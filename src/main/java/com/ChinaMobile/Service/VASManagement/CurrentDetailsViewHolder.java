/*
 * Holds the child views of one current-details row. CurrentDetailsAdapter2 finds them once at
 * inflation and reuses them through the row's tag. The fields are public and are filled in by the
 * adapter, not by this class.
 */
package com.ChinaMobile.Service.VASManagement;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CurrentDetailsViewHolder {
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
    final CurrentDetailsAdapter2 adapter;

    public CurrentDetailsViewHolder(CurrentDetailsAdapter2 adapter) {
        this.adapter = adapter;
    }
}
