/*
 * After a passed passcode check for editing, this closes the keyboard and opens the page whose ID
 * is the menu_id_1400 string. It uses the hosting BaseBlankFragmentActivity when there is one, and
 * the parent RatePlanMenuFragment in any other host.
 */
package com.ChinaMobile.Account.MyAccount;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;
import com.ChinaMobile.v2.utility.common.ViewUtils;

class EditPasscodeSuccess implements Runnable {
	final EditPasscodeCallback callback;
	EditPasscodeSuccess(EditPasscodeCallback parentCallback) {
		callback = parentCallback;
		
	}
	
	@Override
	public void run() {
		if (callback.parentListener.fragment.addressText!=null)
			ViewUtils.hideKeyboard(callback.parentListener.fragment.addressText);
		// The else branch casts without a check, so in any host other than
		// BaseBlankFragmentActivity the parent fragment has to be a RatePlanMenuFragment.
		if (callback.parentListener.fragment.getActivity() instanceof BaseBlankFragmentActivity) {
			((BaseBlankFragmentActivity)callback.parentListener.fragment.getActivity()).openPage(callback.parentListener.fragment.getResources().getString(R.string.menu_id_1400),false);
		} else {
			((RatePlanMenuFragment)callback.parentListener.fragment.getParentFragment()).navigateTo(callback.parentListener.fragment.getResources().getString(R.string.menu_id_1400),false);
		}
	}
}
