/*
 * Binds the top-level guide list of a UserGuideFragment, where each row shows the "name" entry of
 * the matching map in the fragment's shared items list. Row views are inflated once and reused
 * through a GuideViewHolder kept in the view's tag. The count follows items, so a refresh after
 * items is replaced redraws the list.
 */
package com.ChinaMobile.Other.userguide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

import java.util.HashMap;

class GuideAdapter extends BaseAdapter {

    final UserGuideFragment activity;

    GuideAdapter(UserGuideFragment ugf) {
        this.activity = ugf;
    }

    @Override
    public int getCount() {
        // Reports zero rows while items is null, for example after clearState has run on destroy.
        return (activity.items != null) ? activity.items.size() : 0;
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
        GuideViewHolder guitem;
        // The holder is stored as the view's tag so a reused view skips the findViewById lookup.
        if (convertView == null) { //create new layout
            convertView = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_other_user_guide_list_item, null);
            guitem = new GuideViewHolder(this);
            guitem.titleView = (TextView) convertView.findViewById(R.id.other_user_guide_item_title);
            convertView.setTag(guitem);
        } else {
            guitem = (GuideViewHolder) convertView.getTag();
        }

        if (this.activity.items != null) {
            HashMap<String, Object> hm = this.activity.items.get(position);
            String name = (String) hm.get("name");
            guitem.titleView.setText(name);
        }
        // Only the final row shows the bottom decoration. With 3 items, position 2 shows it and
        // positions 0 and 1 hide it. The hide is set explicitly because a reused view keeps its
        // old visibility.
        if (position == this.activity.items.size() - 1) {
            convertView.findViewById(R.id.item_bottom).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.item_bottom).setVisibility(View.GONE);
        }
        return convertView;
    }
}
