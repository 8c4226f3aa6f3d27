/*
 * Handles taps on sub-list rows. The tapped view's tag gives the index into the fragment's items,
 * and the item's "content" value decides the action. A String is opened as a URL in
 * CommonWebViewActivity. A list becomes the items of a new GuideSubListFragment that replaces the
 * current one, so levels can nest to any depth. Any other content value does nothing.
 */
package com.ChinaMobile.Other.userguide;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.Common.CommonWebViewActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.pagelauncher.PageNavigator;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.util.ArrayList;
import java.util.HashMap;

class SubListItemClickListener implements View.OnClickListener {

    final GuideSubListFragment activity;

    SubListItemClickListener(GuideSubListFragment ugf) {
        activity = ugf;
    }

    public void onClick(View v) {
        LogStubs.logError("log", "imclicking" + (Integer) v.getTag());
        if (activity.items != null) {
            // SubListAdapter set this tag to the row position.
            Integer key = (Integer) v.getTag();
            HashMap<String, Object> ht = activity.items.get(key);
            Object value = ht.get("content");
            String title = (String) ht.get("name");
            if (value instanceof String) {			//popout web page
                // The header title comes from the item's name, and the page id is the same fixed
                // sub-list id that GuideSubListFragment uses.
                Intent i = new Intent(MyApplication.getAppContext(), CommonWebViewActivity.class);
                i.putExtra("targetURL", (String) value);
                i.putExtra("targetHeaderTitle", title);
                i.putExtra("pageID", activity.getResources().getString(R.string.menu_id_7310));
                i.putExtra("responseStr", "");
                i.putExtra("isURL", true);
                i.putExtra("isShowFooter", false);
                // If a CommonWebViewActivity is already in the task, CLEAR_TOP finishes the
                // activities above it instead of stacking another copy.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivityForResult(i, 1);
                // This comes after startActivityForResult so the slide-in animation applies to
                // that transition.
                activity.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
            } else if (value instanceof ArrayList<?>) {//move to another sub list
                GuideSubListFragment sublist = (GuideSubListFragment) PageNavigator.getInstance().createFragment(activity.getResources().getString(R.string.menu_id_7310));
                try {
                    // The new fragment's fields are set before it is attached so its onCreateView
                    // sees them. The host is chosen as in GuideItemClickListener: the blank
                    // fragment activity if present, else the parent RatePlanMenuFragment.
                    HashMap<String, Object> hm = activity.items.get(key);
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
}
