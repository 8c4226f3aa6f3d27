/*
 * Handler for the terms confirm button that calls loadDataDelayed when a network is available and
 * shows "no_internet" otherwise. It is reachable only after the page load has enabled the button.
 */
package com.ChinaMobile.Main.Register;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;

class TnCSubmitClickListener implements View.OnClickListener {
	final PrepaidCardAccountCreateTnCActivity activity;

	TnCSubmitClickListener(PrepaidCardAccountCreateTnCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (HttpUtil.isNetworkAvailable()) {
			activity.loadDataDelayed();
		} else {
			activity.showErrorMessage("no_internet");
		}
	}
}
