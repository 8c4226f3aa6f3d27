package com.ChinaMobile.Main.EmailReminder;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Cancelling the "code sent" alert moves on to the verify screen, like confirming it.
 */
class DismissListener implements DialogInterface.OnCancelListener {
	final EmailReminderActivity activity;

	DismissListener(EmailReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		openDetails(activity);
	}

	/**
	 * Starts the verify screen with the change reply (its prompt) and the address. Request 310 is
	 * the one EmailReminderActivity.onActivityResult waits for.
	 */
	static void openDetails(EmailReminderActivity activity) {
		Intent intent = new Intent(activity, EmailReminderDetailsActivity.class);
		intent.putExtra("targetHeaderTitle", ((android.widget.TextView) activity.findViewById(com.ChinaMobile.R.id.header_text_main)).getText().toString());
		intent.putExtra("pageID", activity.pageKey);
		intent.putExtra("responseStr", activity.responseStr);
		intent.putExtra("email", activity.email);
		activity.startActivityForResult(intent, 310);
		activity.overridePendingTransition(com.ChinaMobile.R.anim.slide_in_bottom, com.ChinaMobile.R.anim.hold);
	}
}
