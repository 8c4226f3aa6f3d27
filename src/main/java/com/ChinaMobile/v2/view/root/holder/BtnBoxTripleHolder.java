/*
 * Holds the views of a row with three button slots, each made of a container, an icon and a label
 * that are looked up by id once, when the holder is built. The fields are paired by their number,
 * so filling slot 2 means using button2, icon2 and label2 together. Each cast expects the layout
 * to give that id that view type, and a different type fails here with ClassCastException.
 */
package com.ChinaMobile.v2.view.root.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;

public class BtnBoxTripleHolder extends RecyclerView.ViewHolder {

    public RelativeLayout button1;
    public RelativeLayout button2;
    public RelativeLayout button3;

    public ImageView icon1;
    public ImageView icon2;
    public ImageView icon3;

    public TextView label1;
    public TextView label2;
    public TextView label3;

    public BtnBoxTripleHolder(View itemView) {
        super(itemView);

        button1 = (RelativeLayout) itemView.findViewById(R.id.rl_main_item_btn1);
        icon1 = (ImageView) itemView.findViewById(R.id.img_main_item_btn1);
        label1 = (TextView) itemView.findViewById(R.id.tv_main_item_btn_text1);

        button2 = (RelativeLayout) itemView.findViewById(R.id.rl_main_item_btn2);
        icon2 = (ImageView) itemView.findViewById(R.id.img_main_item_btn2);
        label2 = (TextView) itemView.findViewById(R.id.tv_main_item_btn_text2);

        button3 = (RelativeLayout) itemView.findViewById(R.id.rl_main_item_btn3);
        icon3 = (ImageView) itemView.findViewById(R.id.img_main_item_btn3);
        label3 = (TextView) itemView.findViewById(R.id.tv_main_item_btn_text3);
    }
}
