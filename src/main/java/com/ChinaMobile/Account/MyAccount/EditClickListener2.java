/*
 * Handles the edit button. It clears the fragment's cached reply and asks the URL scheme handler
 * to open page 2400. If the handler returns false, the page id is pushed onto a
 * BaseBlankFragmentActivity's stack, or in any other host it is shown by the parent
 * RatePlanMenuFragment.
 */
package com.ChinaMobile.Account.MyAccount;

import android.view.View;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;

class EditClickListener2 implements View.OnClickListener {
    final PrepaidAccountFragment fragment;

    EditClickListener2(PrepaidAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Cleared so that the next onStart requests fresh data.
        fragment.responseCache = null;

        if (!com.ChinaMobile.v2.utility.navigation.PresentViewUtility.handleUrlScheme(fragment.getActivity(), null, "openpage://2400")) {
            if (fragment.getActivity() instanceof BaseBlankFragmentActivity) {
                ((BaseBlankFragmentActivity) fragment.getActivity()).addFragmentToStack(fragment.getResources().getString(R.string.menu_id_2400), false);
            } else {
                ((com.ChinaMobile.rateplan.popup.RatePlanMenuFragment) fragment.getParentFragment()).showPage(fragment.getResources().getString(R.string.menu_id_2400), false);
            }
        }
    }
}
