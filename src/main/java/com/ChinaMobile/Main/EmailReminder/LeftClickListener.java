package com.ChinaMobile.Main.EmailReminder;

import android.view.View;

/**
 * Left footer button ("Skip"): leaves the reminder without registering an address.
 */
class LeftClickListener implements View.OnClickListener {
	final EmailReminderActivity activity;

	LeftClickListener(EmailReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
