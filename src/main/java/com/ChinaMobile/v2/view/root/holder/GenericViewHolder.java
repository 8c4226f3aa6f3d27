/*
 * Holds the container, image, title and subtitle views of a generic list row, found by id once per
 * inflated row. MenuListAdapter binds them and makes the container the clickable view that carries
 * the row's item.
 */
package com.ChinaMobile.v2.view.root.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;

public class GenericViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout container;

    public ImageView image;

    public TextView title;
    public TextView subtitle;

    public GenericViewHolder(View itemView) {
        super(itemView);

        container = (RelativeLayout) itemView.findViewById(R.id.rl_list_item);
        image = (ImageView) itemView.findViewById(R.id.img_list_item);
        title = (TextView) itemView.findViewById(R.id.tv_list_item_title);
        subtitle = (TextView) itemView.findViewById(R.id.tv_list_item_sub_title);
    }
}
