/*
 * Receives the passcode outcome for the address tap. Success posts AddressPasscodeSuccess to the
 * UI thread; failure lets the fragment interpret the code and message, with a generic toast when
 * handleResult returns false.
 */
package com.ChinaMobile.Account.MyAccount;

import com.ChinaMobile.v2.view.auth.passcode.PassCodeCallback;

class AddressPasscodeCallback implements PassCodeCallback {

	final AddressClickListener parentListener;
	AddressPasscodeCallback(AddressClickListener parent) {
		parentListener = parent;
	}

	@Override
	public void onSuccess(int code, String message) {
		parentListener.fragment.getActivity().runOnUiThread(new AddressPasscodeSuccess(this));
	}

	@Override
	public void onFailure(int code, String message) {
		boolean success = parentListener.fragment.handleResult(code,message);
		if (!success) {
			parentListener.fragment.showToast("generic");
		}
	}
}
