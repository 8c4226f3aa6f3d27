/*
 * Holds a shortcut row's container, a background image, a foreground icon and a label, all found
 * by id once in the constructor. The background and the foreground are separate ImageViews, so
 * each can be set on its own.
 */
package com.ChinaMobile.v2.view.root.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;

public class ShortcutHolder extends RecyclerView.ViewHolder {

    public RelativeLayout button;
    public ImageView bgIcon;
    public ImageView icon;
    public TextView label;

    public ShortcutHolder(View itemView) {
        super(itemView);

        button = (RelativeLayout) itemView.findViewById(R.id.rl_main_item_btn);
        bgIcon = (ImageView) itemView.findViewById(R.id.img_bg_main_item_btn);
        icon = (ImageView) itemView.findViewById(R.id.img_main_item_btn);
        label = (TextView) itemView.findViewById(R.id.tv_main_item_btn_text);
    }
}
