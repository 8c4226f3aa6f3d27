/*
 * Sends taps on the prepaid details header back button to the activity's onBackPressed, so both
 * ways out clear the cached records.
 */
package com.ChinaMobile.Account.MyAccount;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MyAccountPrepaidDetailsActivity activity;
	BackClickListener(MyAccountPrepaidDetailsActivity parentActivity) {
		activity = parentActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
