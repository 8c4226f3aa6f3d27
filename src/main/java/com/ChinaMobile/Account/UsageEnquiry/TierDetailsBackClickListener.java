/*
 * Click listener for the family-plan tier details back button; a click calls the activity's
 * onBackPressed, which finishes with a slide-out animation.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.view.View;

class TierDetailsBackClickListener implements View.OnClickListener {
	// REF
	final UsageEnquiryTierDetailsFamilyPlanActivity activity;

	// CONSTRUCTOR
	TierDetailsBackClickListener(UsageEnquiryTierDetailsFamilyPlanActivity currActivity){
		this.activity = currActivity;
	}

	@Override
	public void onClick(View v) {
		// go back
		activity.onBackPressed();
	}
}
