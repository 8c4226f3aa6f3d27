package com.ChinaMobile.Main.EmailReminder;

import android.view.View;

/**
 * Left footer button ("Skip"), hidden on this screen: leaves without verifying.
 */
class DetailsLeftClickListener implements View.OnClickListener {
	final EmailReminderDetailsActivity activity;

	DetailsLeftClickListener(EmailReminderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
