/*
 * Handles the edit button: it clears the fragment's stored reply, sets pending action 0 and asks
 * for the passcode, whose outcome EditPasscodeCallback receives.
 */
package com.ChinaMobile.Account.MyAccount;

import android.view.View;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.v2.view.auth.passcode.PassCodeDispatcher;

class EditClickListener implements View.OnClickListener {

	final PostpaidAccountFragment fragment;
	EditClickListener(PostpaidAccountFragment parentFragment) {
		fragment = parentFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.responseJson = null;
		fragment.pendingAction = 0;
		BaseActivity activity = (BaseActivity)fragment.getActivity();
		if (activity!=null)
			PassCodeDispatcher.INSTANCE.postQuery(fragment.getActivity(),new EditPasscodeCallback(this));
	}
}
