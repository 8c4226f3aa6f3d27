package com.ChinaMobile.Main.EmailReminder;

import android.content.DialogInterface;

/**
 * Cancelling the "verified" alert closes both screens, like confirming it.
 */
class DetailsDismissListener implements DialogInterface.OnCancelListener {
	final EmailReminderDetailsActivity activity;

	DetailsDismissListener(EmailReminderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.setResult(100);
		activity.finish();
	}
}
