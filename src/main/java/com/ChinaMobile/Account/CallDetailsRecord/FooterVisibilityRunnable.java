/*
 * Shows the footer button only when the activity's summary text is non-null and non-empty, and
 * hides it otherwise, so a summary without usage entries leaves no button.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import android.view.View;

class FooterVisibilityRunnable implements Runnable
{

	final CallDetailsRecordDetailsActivity activity;
	
	FooterVisibilityRunnable(CallDetailsRecordDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		// show or hide the footer button according to summaryMsg
		if(activity.summaryMsg != null && !activity.summaryMsg.equals("")){
			activity.footerButton.setVisibility(View.VISIBLE);
		} else {
			activity.footerButton.setVisibility(View.GONE);
		}
	}
}
