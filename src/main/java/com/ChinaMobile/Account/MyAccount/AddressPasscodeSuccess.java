/*
 * After a passed passcode check, this runs on the UI thread, closes the keyboard and writes the
 * fragment's unmasked fullAddress over the masked address text, but only while the address view
 * exists.
 */
package com.ChinaMobile.Account.MyAccount;

import com.ChinaMobile.v2.utility.common.ViewUtils;

class AddressPasscodeSuccess implements Runnable {
	final AddressPasscodeCallback callback;
	AddressPasscodeSuccess(AddressPasscodeCallback parentCallback) {
		callback = parentCallback;
		
	}
	
	@Override
	public void run() {
		if (callback.parentListener.fragment.addressText!=null){
			ViewUtils.hideKeyboard(callback.parentListener.fragment.addressText);
			callback.parentListener.fragment.addressText.setText(callback.parentListener.fragment.fullAddress);
		}
	}
}
