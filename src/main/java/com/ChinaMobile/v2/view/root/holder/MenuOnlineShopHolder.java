/*
 * Holds an online-shop menu row: the same container, icon and label ids as the other menu holders,
 * plus a subtext label. All are found by id once so the row can be refilled when it is recycled,
 * and a layout without the subtext id leaves subLabel null.
 */
package com.ChinaMobile.v2.view.root.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;

public class MenuOnlineShopHolder extends RecyclerView.ViewHolder {

    public RelativeLayout button;
    public ImageView icon;
    public TextView label;
    public TextView subLabel;

    public MenuOnlineShopHolder(View itemView) {
        super(itemView);

        button = (RelativeLayout) itemView.findViewById(R.id.rl_menu_item_btn);
        icon = (ImageView) itemView.findViewById(R.id.img_menu_item_btn);
        label = (TextView) itemView.findViewById(R.id.tv_menu_item_btn_text);
        subLabel = (TextView) itemView.findViewById(R.id.tv_menu_item_btn_subtext);
    }
}
