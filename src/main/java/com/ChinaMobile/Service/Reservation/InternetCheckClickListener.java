/*
 * View tap handler with the same network check as AlertRetryClickListener: with a network it calls
 * loadDataDelayed on the activity, and without one it shows the no_internet error.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;

class InternetCheckClickListener implements View.OnClickListener {
	final ReservationDetailsRecordsDetailsActivity activity;

	InternetCheckClickListener(ReservationDetailsRecordsDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (HttpUtil.isNetworkAvailable()) {
			activity.loadDataDelayed();
		} else {
			this.activity.showErrorMessage("no_internet");
		}
		
	}
}
