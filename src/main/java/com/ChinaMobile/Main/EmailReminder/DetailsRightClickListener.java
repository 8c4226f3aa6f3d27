package com.ChinaMobile.Main.EmailReminder;

import android.view.View;

import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;

/**
 * Right footer button: reads the verify code and sends it. An empty code shows an alert and sends
 * nothing.
 */
class DetailsRightClickListener implements View.OnClickListener {
	final EmailReminderDetailsActivity activity;

	DetailsRightClickListener(EmailReminderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.verifyCode = activity.emailEdit.getText().toString();
		if (activity.verifyCode.equals("")) {
			activity.showAlertRes(R.string.system_alert, R.string.email_reminder_alert_msg_invalid_passcode, true, false);
		} else if (HttpUtil.isNetworkAvailable()) {
			activity.mode = DetailsMode.SUBMIT;
			activity.loadDataDelayed();
		} else {
			activity.showErrorMessage("no_internet");
		}
	}
}
