/*
 * Holds the views of a two-button row, where each side has a container, an icon, a title and a
 * subtitle found by id when the row is inflated. MainMenuAdapter fills the left side from the
 * row's first item and the right side from its second. It uses each container as the click target
 * and stores that side's item in the container's tag.
 */
package com.ChinaMobile.v2.view.root.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;

public class DoubleButtonViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout leftContainer;
    public ImageView leftImage;
    public TextView leftTitle;
    public TextView leftSubtitle;

    public RelativeLayout rightContainer;
    public ImageView rightImage;
    public TextView rightTitle;
    public TextView rightSubtitle;

    public DoubleButtonViewHolder(View view) {
        super(view);

        // Ids ending in 1 belong to the left button and ids ending in 2 to the right one.
        leftContainer = (RelativeLayout) view.findViewById(R.id.rl_main_item_btn1);
        leftImage = (ImageView) view.findViewById(R.id.img_main_item_btn1);
        leftTitle = (TextView) view.findViewById(R.id.tv_main_item_btn_text1);
        leftSubtitle = (TextView) view.findViewById(R.id.tv_main_item_btn_subtext1);

        rightContainer = (RelativeLayout) view.findViewById(R.id.rl_main_item_btn2);
        rightImage = (ImageView) view.findViewById(R.id.img_main_item_btn2);
        rightTitle = (TextView) view.findViewById(R.id.tv_main_item_btn_text2);
        rightSubtitle = (TextView) view.findViewById(R.id.tv_main_item_btn_subtext2);
    }
}
