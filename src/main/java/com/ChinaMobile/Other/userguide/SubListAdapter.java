/*
 * Renders the rows of a GuideSubListFragment from its items list, one map per row, with the label
 * taken from "name". Each call inflates a fresh row, tags its clickable container with the
 * position, and attaches the fragment's shared click listener, which reads that tag back to pick
 * the item. Top cap, bottom cap and divider are toggled so the rows read as one block.
 */
package com.ChinaMobile.Other.userguide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.util.HashMap;

class SubListAdapter extends BaseAdapter {

    final GuideSubListFragment fragment;

    SubListAdapter(GuideSubListFragment ugf) {
        this.fragment = ugf;
    }

    @Override
    public int getCount() {
        return (this.fragment.items != null) ? this.fragment.items.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are not reused, because convertView is replaced on each call. As a result,
        // visibility set for an earlier row cannot carry over, and only the cases that show a cap
        // need setting.
        convertView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_other_user_guide_sublist_item, null);
        TextView tv = (TextView) convertView.findViewById(R.id.item_text);
        ImageView divider = (ImageView) convertView.findViewById(R.id.item_divider);
        RelativeLayout pdrl = (RelativeLayout) convertView.findViewById(R.id.choice_list_item);
        ImageView it = (ImageView) convertView.findViewById(R.id.item_top);
        ImageView ib = (ImageView) convertView.findViewById(R.id.item_bottom);
        // The tag is the adapter position, which the click listener uses as the index into items.
        pdrl.setTag(position);
        pdrl.setOnClickListener(this.fragment.itemClickListener);

        if (fragment.items != null) {
            HashMap<String, Object> hm = this.fragment.items.get(position);
            LogStubs.logError("log", position + ":" + hm);
            tv.setText((String) hm.get("name"));
            // With 4 items, position 0 gets the top cap and the divider, positions 1 and 2 only
            // the divider, and position 3 the bottom cap with no divider.
            if (position == 0) {
                it.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            } else if (position == fragment.items.size() - 1) {
                ib.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            // A single row is both first and last, so this overrides the first-row branch: both
            // caps are shown and the divider is hidden.
            if (fragment.items.size() == 1) {
                divider.setVisibility(View.GONE);
                it.setVisibility(View.VISIBLE);
                ib.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

}
