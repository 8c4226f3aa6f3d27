package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.View;

class DropdownToggleListener implements View.OnClickListener
{
	final PrepaidCardRefillOnlineActivity activity;
	
	DropdownToggleListener(PrepaidCardRefillOnlineActivity prepaidcardrefillonlineactivity)
	{
		activity = prepaidcardrefillonlineactivity;
	}

	public void onClick(View v)
	{
		// Hides the list when it is showing. It is shown only when there are recent numbers.
		if(activity.recentNumbersList.isShown())
			activity.recentNumbersList.setVisibility(View.GONE);
		else
		if(activity.recentNumbers != null && activity.recentNumbers.size() > 0)
			activity.recentNumbersList.setVisibility(View.VISIBLE);
		// The adapter refresh is posted to the UI thread after the visibility change.
		activity.runOnUiThread(new NotifyAdapterTask(this));			
	}

}
