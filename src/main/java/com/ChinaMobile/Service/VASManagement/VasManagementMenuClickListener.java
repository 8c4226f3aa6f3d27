/*
 * Handles a menu click in the family-plan fragment. It empties the session cache's extra and value
 * strings, then opens the page with ID menu_id_3100 without the false-flag option. If the host
 * activity is a BaseBlankFragmentActivity, the page opens there; otherwise the parent fragment
 * navigates to it.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;

class VasManagementMenuClickListener implements View.OnClickListener {
    final VasManagementFamilyPlanFragment fragment;

    VasManagementMenuClickListener(VasManagementFamilyPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cache is emptied before navigating, so the opened page starts with an empty extra
        // and value.
        VasSessionCache.getInstance().setExtra("");
        VasSessionCache.getInstance().setValue("");

        // The else branch needs the parent fragment to be a RatePlanMenuFragment; any other parent
        // type throws ClassCastException.
        if (fragment.getActivity() instanceof BaseBlankFragmentActivity) {
            ((BaseBlankFragmentActivity)fragment.getActivity()).openPage(fragment.getResources().getString(R.string.menu_id_3100), false);
        } else {
            ((RatePlanMenuFragment)fragment.getParentFragment()).navigateTo(fragment.getResources().getString(R.string.menu_id_3100), false);
        }
    }
}
