package com.ChinaMobile.Service.VASManagement;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

// object(holder) is used to store a reference to the list item to avoid a lot of findViewById() calls
public class AppendViewHolder
{
    // header title
    public RelativeLayout header;
    public TextView headerTitle;
    public TextView headerOption;
    public TextView headerClick;
    public TextView headerBottomText;

    // cell
    public RelativeLayout cell;

    // checkbox
    public ImageView clickBox;
    public ImageView optionButton;

    // text item
    public RelativeLayout textRel;
    public TextView title;
    public TextView subTitle;
    public TextView subTitleOption;
    public TextView subTitleRefer;
    public ImageView divider;

    /**
     * One holder per inflated row. Every field is filled for both header and child rows because
     * both use the same layout.
     */
    final AppendExpandableAdapter adapter;

    // instantiate the holder object for adapter use
    public AppendViewHolder( AppendExpandableAdapter adapter )
    { this.adapter = adapter; }

}
