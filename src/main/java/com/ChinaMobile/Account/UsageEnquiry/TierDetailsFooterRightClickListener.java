/*
 * Click listener the family-plan tier details activity attaches to its footer's right layout; it
 * only stores that activity.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.view.View;

class TierDetailsFooterRightClickListener implements View.OnClickListener {
	// REF
	final UsageEnquiryTierDetailsFamilyPlanActivity activity;

	// CONSTRUCTOR
	TierDetailsFooterRightClickListener(UsageEnquiryTierDetailsFamilyPlanActivity currActivity){
		this.activity = currActivity;
	}

	@Override
	public void onClick(View v) {

	}
}
