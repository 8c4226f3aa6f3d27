package com.ChinaMobile.Main.EmailReminder;

import android.content.DialogInterface;

/**
 * Confirming the "verified" alert closes this screen with result 100, which also closes the
 * reminder screen (its onActivityResult).
 */
class DetailsConfirmListener implements DialogInterface.OnClickListener {
	final EmailReminderDetailsActivity activity;

	DetailsConfirmListener(EmailReminderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			dialog.dismiss();
			activity.setResult(100);
			activity.finish();
		}
	}
}
