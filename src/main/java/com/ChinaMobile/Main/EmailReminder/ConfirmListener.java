package com.ChinaMobile.Main.EmailReminder;

import android.content.DialogInterface;

/**
 * Confirming the "code sent" alert moves on to the verify screen.
 */
class ConfirmListener implements DialogInterface.OnClickListener {
	final EmailReminderActivity activity;

	ConfirmListener(EmailReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			dialog.dismiss();
			DismissListener.openDetails(activity);
		}
	}
}
