/*
 * Caches the child views of one list row, so the adapter finds them once at inflation and reuses
 * them when the row is recycled. It is stored as the row's tag, and its public fields are filled
 * by the adapter after construction.
 */
package com.ChinaMobile.Service.VASManagement;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

// 数据持有者模式，减少findViewById调用
public class ViewHolder {
    final AvailableReplaceAdapter adapter;
    public ViewHolder(AvailableReplaceAdapter adapter) {
        this.adapter = adapter;
    }

    public RelativeLayout headerLayout;
    public TextView headerTitle;
    public TextView headerOption;
    public TextView headerClick;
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
