/*
 * Opens a system alert that shows the joined usage summary when the footer button is tapped; the
 * button is visible only when that summary is non-empty.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import android.view.View;

import com.ChinaMobile.R;

class FooterClickListener implements View.OnClickListener
{

	final CallDetailsRecordDetailsActivity activity;
	
	FooterClickListener(CallDetailsRecordDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// show alert message
		activity.showAlertTextTitle(R.string.system_alert, activity.summaryMsg, true, false);
	}
}
