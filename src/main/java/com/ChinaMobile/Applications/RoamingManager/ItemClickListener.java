/*
 * Handles taps on the roaming menu list: the first menu row opens its page, and each later row
 * toggles its sub-item panel. The new state is recorded in the shared RoamingExpandState so the
 * adapter can restore it when rows are rebuilt.
 */
package com.ChinaMobile.Applications.RoamingManager;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.helpers.SlideAnimation;

import java.util.HashMap;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final RoamingManagerFragment fragment;

    ItemClickListener(RoamingManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the adapter's spacer row, so menu rows start at 1 and map to items index
        // position - 1. Position 1 has no sub-list to expand.
        if (position == 1){
            String pageID = (String) ((HashMap) fragment.items.get(position -1)).get("titleID");
            fragment.openPage(pageID);
        }else if(position > 1){
            View v = view.findViewById(R.id.apps_roaming_manager_item_content_extra);
            ImageView rbi_divider = (ImageView) view.findViewById(R.id.apps_roaming_manager_item_divider);
            TextView rbitext = (TextView) view.findViewById(R.id.apps_roaming_manager_item_text);
            Animation anim;

            // The panel's current visibility decides the direction: a hidden panel is about to
            // expand, so the divider is hidden and the title recolored.
            if(v.getVisibility() == View.GONE) {
                rbi_divider.setVisibility(View.GONE);
                rbitext.setTextColor(fragment.getResources().getColor(R.color.color_5));
                RoamingExpandState.getInstance().expanded[position -1] = true;
            } else {
                // The last row (position equal to items.size(), e.g. 4 of 4) keeps its divider
                // hidden, matching the adapter's bottom-row layout.
                if(position != fragment.items.size())
                    rbi_divider.setVisibility(View.VISIBLE);
                rbitext.setTextColor(fragment.getResources().getColor(R.color.color_1));
                RoamingExpandState.getInstance().expanded[position -1] = false;
            }
            anim = new SlideAnimation(v, 300);
            v.startAnimation(anim);
        }
    }
}
