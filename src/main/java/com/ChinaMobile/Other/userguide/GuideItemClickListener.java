/*
 * Opens the second level of the guide when a top-level row is tapped. The row's map supplies its
 * "content" list and its "name", and both are handed to a new GuideSubListFragment created through
 * PageNavigator. That fragment then replaces the current one, either in the hosting
 * BaseBlankFragmentActivity or, failing that, in the parent RatePlanMenuFragment.
 */
package com.ChinaMobile.Other.userguide;

import android.view.View;
import android.widget.AdapterView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.pagelauncher.PageNavigator;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;

import java.util.ArrayList;
import java.util.HashMap;

class GuideItemClickListener implements AdapterView.OnItemClickListener {

    final UserGuideFragment activity;

    GuideItemClickListener(UserGuideFragment ugf) {
        this.activity = ugf;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (activity.items != null) {
            GuideSubListFragment sublist = (GuideSubListFragment) PageNavigator.getInstance().createFragment(activity.getResources().getString(R.string.menu_id_7310));
            try {
                HashMap<String, Object> hm = activity.items.get(position);
                // The fields are set before replaceFragment so the new fragment's onCreateView
                // already sees items and title. A content value that is not a list fails this cast
                // and is caught below, which leaves the screen unchanged.
                sublist.items = (ArrayList<HashMap<String, Object>>) hm.get("content");
                sublist.title = (String) hm.get("name");
                if (activity.getActivity() instanceof BaseBlankFragmentActivity)
                    ((BaseBlankFragmentActivity) activity.getActivity()).replaceFragment(sublist, false);
                else
                    ((RatePlanMenuFragment) activity.getParentFragment()).replaceFragment(sublist, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
