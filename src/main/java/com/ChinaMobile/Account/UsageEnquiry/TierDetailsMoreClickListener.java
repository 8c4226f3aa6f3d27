/*
 * Expands the family-plan history: a click sets the activity's showAllHistory flag, refreshes the
 * history adapter and refits the list height when an adapter exists, then hides the more button.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.view.View;

import com.ChinaMobile.helpers.ViewUtil;

class TierDetailsMoreClickListener implements View.OnClickListener {
	// REF
	final UsageEnquiryTierDetailsFamilyPlanActivity activity;

	// CONSTRUCTOR
	TierDetailsMoreClickListener(UsageEnquiryTierDetailsFamilyPlanActivity currActivity){
		this.activity = currActivity;
	}

	@Override
	public void onClick(View v) {
		// history only
		activity.showAllHistory = true;

		if(activity.historyAdapter != null){
			activity.historyAdapter.notifyDataSetChanged();
			ViewUtil.fitListViewHeight(activity.historyList);
		}

		activity.historyMoreButton.setVisibility(View.GONE);
	}
}
