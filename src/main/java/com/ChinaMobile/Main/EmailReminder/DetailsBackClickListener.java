/*
 * Back button of the verify screen: it goes through onBackPressed, so it acts the same as the
 * device back key.
 */
package com.ChinaMobile.Main.EmailReminder;

import android.view.View;

class DetailsBackClickListener implements View.OnClickListener {
	final EmailReminderDetailsActivity activity;

	DetailsBackClickListener(EmailReminderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
