/*
 * Holds a menu button row's container, icon and label, found by id once in the constructor. It
 * reads the same three ids as MenuBtnNormalHolder, so both can be built from layouts that share
 * those ids.
 */
package com.ChinaMobile.v2.view.root.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;

public class MenuBtnHolder extends RecyclerView.ViewHolder {

    public RelativeLayout button;
    public ImageView icon;
    public TextView label;

    public MenuBtnHolder(View itemView) {
        super(itemView);

        button = (RelativeLayout) itemView.findViewById(R.id.rl_menu_item_btn);
        icon = (ImageView) itemView.findViewById(R.id.img_menu_item_btn);
        label = (TextView) itemView.findViewById(R.id.tv_menu_item_btn_text);
    }
}
