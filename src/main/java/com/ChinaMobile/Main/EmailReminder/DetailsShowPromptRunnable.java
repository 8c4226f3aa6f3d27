package com.ChinaMobile.Main.EmailReminder;

import android.view.View;

/**
 * Shows the prompt and remark read from the response. Empty texts keep their views hidden.
 */
class DetailsShowPromptRunnable implements Runnable {
	final EmailReminderDetailsActivity activity;

	DetailsShowPromptRunnable(EmailReminderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.promptText == null) {
			return;
		}
		activity.promptText.setText(activity.prompt);
		activity.remarksText.setText(activity.remark);
		if (!activity.prompt.equals("")) {
			activity.promptText.setVisibility(View.VISIBLE);
		}
		if (!activity.remark.equals("")) {
			activity.remarksText.setVisibility(View.VISIBLE);
		}
	}
}
