/*
 * Back button of the e-mail reminder screen: it calls onBackPressed, so it acts like the device
 * back key.
 */
package com.ChinaMobile.Main.EmailReminder;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final EmailReminderActivity activity;

	BackClickListener(EmailReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
