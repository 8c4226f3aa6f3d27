/*
 * Holds a bubble row's container and its two text lines, looked up by id once. Unlike the button
 * holders it keeps no icon view, and its container comes from rl_img_main_item_btn.
 */
package com.ChinaMobile.v2.view.root.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;

public class BubbleHolder extends RecyclerView.ViewHolder {

    public RelativeLayout bubble;
    public TextView label;
    public TextView subLabel;

    public BubbleHolder(View itemView) {
        super(itemView);

        bubble = (RelativeLayout) itemView.findViewById(R.id.rl_img_main_item_btn);
        label = (TextView) itemView.findViewById(R.id.tv_main_item_btn_text);
        subLabel = (TextView) itemView.findViewById(R.id.tv_main_item_btn_subtext);
    }
}
