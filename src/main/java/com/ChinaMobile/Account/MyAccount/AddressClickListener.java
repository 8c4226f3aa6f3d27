/*
 * Handles taps on the postpaid address field by recording pending action 1 and asking for the
 * passcode, so the full address replaces the masked text only after that check passes.
 */
package com.ChinaMobile.Account.MyAccount;

import android.view.View;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.view.auth.passcode.PassCodeDispatcher;

class AddressClickListener implements View.OnClickListener {

	final PostpaidAccountFragment fragment;
	AddressClickListener(PostpaidAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.pendingAction = 1;
		BaseActivity activity = (BaseActivity)fragment.getActivity();
		// A hyphen address means there is no hidden address to reveal, so no passcode query is
		// made.
		if (activity!=null && !fragment.address.equals(fragment.getResources().getString(R.string.hyphen)))
			PassCodeDispatcher.INSTANCE.postQuery(fragment.getActivity(),new AddressPasscodeCallback(this));
	}
}
