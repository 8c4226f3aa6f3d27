/*
 * Opens the region selection activity when the weather fragment's header box is tapped. It passes
 * a header title and page ID and slides the new screen in from the bottom.
 */
package com.ChinaMobile.Applications.RoamingManager.RoamingTips;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class RegionPickerClickListener implements View.OnClickListener{

    final RoamingWeatherFragment fragment;
    RegionPickerClickListener(RoamingWeatherFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
                MyApplication.getAppContext(),
                WorldWeatherRegionSelectionActivity.class);
        intent.putExtra("targetHeaderTitle",
                fragment.getResources().getString(R.string.apps_rm_world_weather_choose_region));
        intent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_5262));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Started through the fragment with request code 1; RegionItemClickListener stores the
        // choice in SelectionState before the activity closes.
        fragment.startActivityForResult(intent, 1);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom,
                R.anim.hold);
    }
}
