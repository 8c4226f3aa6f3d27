/*
 * Opens the page with id menu_id_7430, the same id RefillGuideFragment uses as its default header
 * value.
 */
package com.ChinaMobile.Other.PrepaidCardInfo;

import android.view.View;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;

/** This is the click handler for table 3. */
class Table3ClickListener implements View.OnClickListener {
	final PrepaidCardInfoFragment fragment;
	
	Table3ClickListener(PrepaidCardInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
        // If the host activity is a BaseBlankFragmentActivity, it opens the page. Otherwise the
        // parent fragment must be a RatePlanMenuFragment, which navigates to it.
        if (fragment.getActivity() instanceof BaseBlankFragmentActivity) {
        	((BaseBlankFragmentActivity) fragment.getActivity()).openPage(fragment.getResources().getString(R.string.menu_id_7430), false);
        } else {
        	((RatePlanMenuFragment) fragment.getParentFragment()).navigateTo(fragment.getResources().getString(R.string.menu_id_7430), false);
        }
	}
}
