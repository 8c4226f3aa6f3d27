/*
 * Feeds the region selection list. Each row shows one region name from the selection activity's
 * choices list, in the current language. Each row is wired to the activity's region click
 * listener, with its position stored as the view tag. Divider and top/bottom edge lines are
 * toggled so the first, last and only rows draw a framed group.
 */
package com.ChinaMobile.Applications.RoamingManager.RoamingTips;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.util.HashMap;

class RegionListAdapter extends BaseAdapter{
    private final WorldWeatherRegionSelectionActivity activity;
    RegionListAdapter(WorldWeatherRegionSelectionActivity activity){
        this.activity = activity;
    }
    @Override
    public int getCount() {
        LogStubs.logError("log",activity.choices.toString());
        return activity.choices.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position,View arg1,ViewGroup arg2) {
        LayoutInflater inflater = LayoutInflater.from(MyApplication.getAppContext());
        // A fresh row is inflated on every call; the recycled view argument is not used.
        View view = inflater.inflate(
                R.layout.fragment_apps_rm_roaming_common_selectoin_choice_list_item, null);
        //initialize the view item
        TextView textView = (TextView) view.findViewById(R.id.apps_roaming_manager_common_selection_choice_list_item_text);
        ImageView line=(ImageView) view.findViewById(R.id.apps_roaming_manager_common_selection_choice_list_item_divider);
        RelativeLayout choiceRelativeLayout = (RelativeLayout) view.findViewById(R.id.apps_roaming_manager_common_selection_choice_list_item);
        ImageView topLine=(ImageView) view.findViewById(R.id.item_top);
        ImageView bottomLine=(ImageView) view.findViewById(R.id.item_bottom);
        // RegionItemClickListener reads this Integer tag back as the chosen index.
        choiceRelativeLayout.setTag(position);
        choiceRelativeLayout.setOnClickListener(activity.regionClickListener);
        // region title
        final HashMap<String,String> item = (HashMap<String,String>) activity.choices.get(position);
        // The name key is "region" plus the upper-cased language code, e.g. code "en" gives key
        // "regionEN".
        textView.setText(item.get("region" +LanguageManager.getLangCode().toUpperCase() ) );

        // With three choices: row 0 shows the divider and top line, row 1 only the divider, and
        // row 2 hides the divider and shows the bottom line.
        if(position==0){
            line.setVisibility(View.VISIBLE);
            topLine.setVisibility(View.VISIBLE);
        }else if(position==activity.choices.size()-1){
            line.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
        }else{
            line.setVisibility(View.VISIBLE);
        }
        // A single row is both first and last, so this overrides the row-0 branch: no divider, and
        // both edge lines are shown.
        if(activity.choices.size()==1){
            line.setVisibility(View.GONE);
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
