/*
 * Back click handler for the online refill screen that first closes the soft keyboard and then
 * runs onBackPressed.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardBackListener implements android.view.View.OnClickListener {
	final PrepaidCardRefillOnlineActivity activity;
	KeyboardBackListener(PrepaidCardRefillOnlineActivity prepaidcardrefillonlineactivity) {
	    activity = prepaidcardrefillonlineactivity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	     // Uses phoneEdit's window token, so the keyboard opened for the phone field is hidden
	     // before leaving the screen.
	     imm.hideSoftInputFromWindow(activity.phoneEdit.getWindowToken(), 0);
	     activity.onBackPressed();
	}

}
