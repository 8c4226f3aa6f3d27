/*
 * Turns the fragment's items into list rows. Position 0 is a blank spacer with 130dp of top
 * padding. Each later position shows one entry's title, an icon chosen by position, top or bottom
 * caps, and an inner panel of sub-rows built from the comma-split sub-list. Sub-rows carry their
 * page id as a view tag and share the fragment's subItemClickListener. On each rebuild, the
 * RoamingExpandState flags reopen panels, so what ItemClickListener toggled survives scrolling and
 * refreshes.
 */
package com.ChinaMobile.Applications.RoamingManager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.common.DisplayUtil;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.helpers.SlideAnimation;

import java.util.HashMap;

@SuppressWarnings("rawtypes")
class RoamingMenuAdapter extends BaseAdapter {
    final RoamingManagerFragment fragment;

    RoamingMenuAdapter(RoamingManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
		/*
		 * Position 0 is an empty spacer row shown above the menu items.
		 */
        return fragment.items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The position itself serves as item and id; callers look entries up in fragment.items by
        // position - 1.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh row is inflated every time, so no view state carries
        // over between positions; expansion comes back only from RoamingExpandState.
        View v = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_apps_rm_list_item, null);

        RelativeLayout frli = (RelativeLayout) v.findViewById(R.id.apps_roaming_manager_item);
        ImageView rbi_icon = (ImageView) v.findViewById(R.id.apps_roaming_manager_item_icon);
        TextView rbi_textInfo = (TextView) v.findViewById(R.id.apps_roaming_manager_item_text);
        ImageView rbi_divider = (ImageView) v.findViewById(R.id.apps_roaming_manager_item_divider);
        LinearLayout frliex = (LinearLayout) v.findViewById(R.id.apps_roaming_manager_item_content_extra);

        ImageView item_top = (ImageView) v.findViewById(R.id.item_top);
        ImageView item_bottom = (ImageView) v.findViewById(R.id.item_bottom);

        if (position == 0) {
            // 130dp converted to pixels becomes the spacer's top padding, pushing the first menu
            // row down.
            float screenHeight = DisplayUtil.dpToPx(130f);

            // INVISIBLE rather than GONE keeps the views' layout space while hiding their content.
            frli.setVisibility(View.INVISIBLE);
            rbi_icon.setVisibility(View.INVISIBLE);
            rbi_textInfo.setVisibility(View.INVISIBLE);
            rbi_divider.setVisibility(View.INVISIBLE);

            v.setPadding(0, (int) screenHeight, 0, 0);
        } else {

            if(null != fragment.items){
                HashMap item = fragment.items.get(position -1);

                LogStubs.logError("log", (position - 1) + ":" + item);

                rbi_textInfo.setText((String) item.get("title"));

                // Icons are fixed to positions 1 to 4; any further position keeps the layout's
                // default icon.
                switch (position) {
                    case 1:
                        rbi_icon.setBackgroundResource(R.drawable.icon_roamingmenu_1_o);
                        break;
                    case 2:
                        rbi_icon.setBackgroundResource(R.drawable.icon_roamingmenu_2_o);
                        break;
                    case 3:
                        rbi_icon.setBackgroundResource(R.drawable.icon_roamingmenu_3_o);
                        break;
                    case 4:
                        rbi_icon.setBackgroundResource(R.drawable.icon_roamingmenu_4_o);
                        break;
                }

                // The first row gets the top cap and divider, the last row (position ==
                // items.size(), e.g. 4) gets the bottom cap without a divider, and middle rows get
                // a divider. Padding is zeroed on every row except the last.
                if (position == 1) {
                    item_top.setVisibility(View.VISIBLE);
                    rbi_divider.setVisibility(View.VISIBLE);
                    frli.setPadding(0, 0, 0, 0);
                } else if (position == fragment.items.size()) {
                    item_bottom.setVisibility(View.VISIBLE);
                    rbi_divider.setVisibility(View.GONE);
                } else {
                    rbi_divider.setVisibility(View.VISIBLE);
                    frli.setPadding(0, 0, 0, 0);
                }

                // A one-item list is both first and last, so both caps show and the divider is
                // hidden, overriding the branch above.
                if (fragment.items.size() == 1) {
                    item_top.setVisibility(View.VISIBLE);
                    item_bottom.setVisibility(View.VISIBLE);
                    rbi_divider.setVisibility(View.GONE);
                }

                frliex.removeAllViews();

                // Splitting "" yields one empty string, so the first entry still gets a single
                // blank sub-row tagged "". subListId must have at least as many parts as subList.
                String[] subList = ((String) item.get("subList")).split(",");
                String[] subListId = ((String) item.get("subListId")).split(",");
                for (int i = 0; i < subList.length; i++) {
                    View subV = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.fragment_apps_rm_sublist_item, null);
                    subV.setTag(subListId[i]);
                    TextView sub_item = (TextView) subV.findViewById(R.id.apps_roaming_manager_sublist_item_text);

                    sub_item.setText(subList[i]);
                    frliex.addView(subV);

                    subV.setOnClickListener(fragment.subItemClickListener);
                }
            }
        }

        // A panel reopens only when its flag is set and it is still hidden. The animation here
        // gets 0 as its second argument where a tap passes 300.
        if (position > 0 && RoamingExpandState.getInstance().expanded[position -1] && frliex.getVisibility() == View.GONE) {
            rbi_divider.setVisibility(View.GONE);
            rbi_textInfo.setTextColor(fragment.getResources().getColor(R.color.color_5));
            RoamingExpandState.getInstance().expanded[position -1] = true;
            Animation anim;
            anim = new SlideAnimation(frliex, 0);
            frliex.startAnimation(anim);
        }

        return v;
    }

}
