/*
 * Submit handler for the registration activity. It copies the form fields of the current step into
 * the activity and then calls loadDataDelayed when a network is available. Offline, it shows
 * "no_internet" instead. Step 1 captures phone and email, and step 2 captures the code, the new
 * password and its confirmation. The copy and the request happen only when validateInput returns
 * false.
 */
package com.ChinaMobile.Main.Register;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;

class SubmitClickListener implements View.OnClickListener {
	final PrepaidCardAccountCreateActivity activity;

	SubmitClickListener(PrepaidCardAccountCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.validateInput()) {
			if (activity.status == 1) {
				activity.msisdn = activity.status1PhoneInput.getText().toString();
				activity.email = activity.status1EmailInput.getText().toString();
			} else if (activity.status == 2) {
				activity.passcode = activity.status2CodeInput.getText().toString();
				activity.password = activity.status2NewPasswordInput.getText().toString();
				activity.savedText = activity.status2ConfirmInput.getText().toString();
			}

			// A status other than 1 or 2 copies nothing but still reaches this network check.
			if (HttpUtil.isNetworkAvailable()) {
				activity.loadDataDelayed();
			} else {
				activity.showErrorMessage("no_internet");
			}
		}
	}
}
