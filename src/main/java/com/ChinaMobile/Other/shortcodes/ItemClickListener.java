/*
 * Opens the short codes of a tapped category. It creates the sub-list fragment through the page
 * navigator and gives it the tapped element's detail array. It then swaps the fragment in on the
 * hosting blank-fragment activity, or on the parent rate-plan menu fragment.
 */
package com.ChinaMobile.Other.shortcodes;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.pagelauncher.PageNavigator;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;

import org.json.JSONException;
import org.json.JSONObject;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final ShortCodesFragment fragment;

    ItemClickListener(ShortCodesFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // With items null, taps are ignored.
        if (fragment.items != null) {
            SubListFragment fragment1 = (SubListFragment) PageNavigator.getInstance()
                    .createFragment(fragment.getResources().getString(R.string.menu_id_7710));
            try {
                // If detail is missing, a no-data toast shows and the sub-list still opens with
                // details unset, so it shows an empty view.
                fragment1.details = ((JSONObject) fragment.items.get(position))
                        .getJSONArray("detail");
            } catch (JSONException e) {
                e.printStackTrace();
                fragment.showToast("no_data");
            }

            Activity f = fragment.getActivity();
            // Any other host is assumed to sit under a RatePlanMenuFragment parent; the cast fails
            // otherwise.
            if (f instanceof BaseBlankFragmentActivity)
                ((BaseBlankFragmentActivity) f).replaceFragment(
                        fragment1, false);
            else
                ((RatePlanMenuFragment) fragment.getParentFragment()).replaceFragment(
                        fragment1, false);

        }
    }
}
