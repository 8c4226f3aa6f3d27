/*
 * Click listener bound to a UsageEnquiryDetailsActivity; each click calls that activity's
 * onBackPressed to leave the screen.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.view.View;

class UsageEnquiryDetailsBackClickListener implements View.OnClickListener {
	// REF
	final UsageEnquiryDetailsActivity currActivity;

	// CONSTRUCTOR
	UsageEnquiryDetailsBackClickListener(UsageEnquiryDetailsActivity activity){
		this.currActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// go back
		currActivity.onBackPressed();
	}
}
