/*
 * Holds the container and image views of a list banner row, found by id once when the row is
 * inflated, so MenuListAdapter can bind and wire them directly.
 */
package com.ChinaMobile.v2.view.root.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ChinaMobile.R;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout container;
    public ImageView image;

    public BannerViewHolder(View itemView) {
        super(itemView);

        container = (LinearLayout) itemView.findViewById(R.id.ll_list_item_banner);
        image = (ImageView) itemView.findViewById(R.id.img_list_banner);
    }
}
