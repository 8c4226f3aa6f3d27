/*
 * Holds the views of one row of the replace-details layout, so ReplaceDetailsExpandableAdapter can
 * rebind a recycled row without calling findViewById. Group and child rows use the same holder.
 * The adapter fills every field when it inflates a row, then shows the header or the cell part
 * depending on the row kind.
 */
package com.ChinaMobile.Service.VASManagement;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

//产品替换明细列表数据cell对象
public class ReplaceDetailsViewHolder {
    final ReplaceDetailsExpandableAdapter adapter;

    public RelativeLayout headerLayout;
    public TextView headerTitle;
    public TextView headerTitleOption;
    public TextView headerTitleClick;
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

    public ReplaceDetailsViewHolder(ReplaceDetailsExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
