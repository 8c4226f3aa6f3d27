/*
 * Holds the container, icon, label and second text line of a single-button row. They are looked up
 * by id once in the constructor, so a recycled row can be filled again without searching its
 * views.
 */
package com.ChinaMobile.v2.view.root.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;

public class BtnSingleHolder extends RecyclerView.ViewHolder {

    public RelativeLayout button;
    public ImageView icon;
    public TextView label;
    public TextView subLabel;

    public BtnSingleHolder(View itemView) {
        super(itemView);

        button = (RelativeLayout) itemView.findViewById(R.id.rl_main_item_btn);
        icon = (ImageView) itemView.findViewById(R.id.img_main_item_btn);
        label = (TextView) itemView.findViewById(R.id.tv_main_item_btn_text);
        subLabel = (TextView) itemView.findViewById(R.id.tv_main_item_btn_subtext);
    }
}
