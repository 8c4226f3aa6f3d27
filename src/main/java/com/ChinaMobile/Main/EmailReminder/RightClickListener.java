package com.ChinaMobile.Main.EmailReminder;

import android.view.View;

import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;

/**
 * Right footer button: reads the address and sends it. An empty address shows an alert and
 * sends nothing.
 */
class RightClickListener implements View.OnClickListener {
	final EmailReminderActivity activity;

	RightClickListener(EmailReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.email = activity.emailEdit.getText().toString();
		if (activity.email.equals("")) {
			activity.showAlertRes(R.string.system_alert, R.string.email_reminder_alert_msg_no_email, true, false);
		} else if (HttpUtil.isNetworkAvailable()) {
			// The reply to this request is handled as the change result, not as a prompt.
			activity.mode = EmailMode.SUBMIT;
			activity.loadDataDelayed();
		} else {
			activity.showErrorMessage("no_internet");
		}
	}
}
