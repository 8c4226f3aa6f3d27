package com.ChinaMobile.Main.iReserve;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;

/**
 * "Next" of the advance code step: verifies the typed code through the screen's own request
 * (loadDataDelayed runs onResumeHook in the background; parseResponse stores the details or shows
 * the server's message). Offline, an error is shown and nothing is sent.
 */
class NextListener implements View.OnClickListener {
	final IReserveDetailsPreRegistrationActivity activity;

	NextListener(IReserveDetailsPreRegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (HttpUtil.isNetworkAvailable()) {
			activity.loadDataDelayed();
		} else {
			activity.showErrorMessage("no_internet");
		}
	}
}
