/*
 * Handles a tap on a family-plan member. It stores that row's "customerId" and "msisdn" in the
 * VasSessionCache singleton, then opens the page named by R.string.menu_id_3100. The page is
 * opened through the host activity when that is a BaseBlankFragmentActivity, and through the
 * parent RatePlanMenuFragment otherwise.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;
import android.widget.AdapterView;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;

import java.util.HashMap;

class FamilyPlanItemClickListener implements AdapterView.OnItemClickListener {
    final VasManagementFamilyPlanFragment fragment;

    FamilyPlanItemClickListener(VasManagementFamilyPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // A null or empty list skips everything. The position itself is not range-checked, so
            // a bad one throws and is caught below.
            if (fragment.items != null && fragment.items.size() > 0) {
                // Both values are written before navigation, so they are already in the cache when
                // the target page opens.
                VasSessionCache.getInstance().setExtra((String) ((HashMap) fragment.items.get(position)).get("customerId"));
                VasSessionCache.getInstance().setValue((String) ((HashMap) fragment.items.get(position)).get("msisdn"));
                // The fallback casts the parent fragment. A parent of another type throws
                // ClassCastException, which the catch absorbs.
                if (fragment.getActivity() instanceof BaseBlankFragmentActivity) {
                    ((BaseBlankFragmentActivity) fragment.getActivity()).openPage(fragment.getResources().getString(R.string.menu_id_3100), false);
                } else {
                    ((RatePlanMenuFragment) fragment.getParentFragment()).navigateTo(fragment.getResources().getString(R.string.menu_id_3100), false);
                }
            }
        } catch (Exception e) {
            // Errors are only logged, so a failed tap neither navigates nor reports anything.
            e.printStackTrace();
        }
    }
}
