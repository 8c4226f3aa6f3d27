/*
 * Holds the views of one inflated details row so that the adapter looks each view up only once per
 * row. Group rows use the header fields and child rows use the cell fields. The adapter reference
 * is stored here but never read.
 */
package com.ChinaMobile.Service.VASManagement;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class VasDetailsViewHolder {
    final VasDetailsExpandableAdapter adapter;
    public VasDetailsViewHolder(VasDetailsExpandableAdapter adapter) {
        this.adapter = adapter;
    }
    public RelativeLayout headerLayout;
    public TextView headerTitle;
    public TextView headerOptionTitle;
    public TextView headerClickTitle;
    public TextView headerBottomText;
    public RelativeLayout cellLayout;
    public ImageView clickBox;
    public ImageView optionButton;
    public RelativeLayout textLayout;
    public TextView title;
    public TextView subTitle;
    public TextView subTitleOption;
    public TextView subTitleRefer;
    public ImageView divider;
}
