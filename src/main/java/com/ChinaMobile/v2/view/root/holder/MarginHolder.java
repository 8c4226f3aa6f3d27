/*
 * Keeps the single spacer view of a margin row, found by id when the holder is created.
 */
package com.ChinaMobile.v2.view.root.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ChinaMobile.R;

public class MarginHolder extends RecyclerView.ViewHolder {

    public View margin;

    public MarginHolder(View itemView) {
        super(itemView);
        margin = itemView.findViewById(R.id.v_main_item_margin);
    }
}
