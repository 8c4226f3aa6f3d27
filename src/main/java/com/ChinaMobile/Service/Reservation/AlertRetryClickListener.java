/*
 * Dialog button handler that calls loadDataDelayed on the details activity when a network is
 * available and otherwise shows the no_internet error; CancelReservationClickListener passes it to
 * its alert.
 */
package com.ChinaMobile.Service.Reservation;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class AlertRetryClickListener implements DialogInterface.OnClickListener {
	final ReservationDetailsRecordsDetailsActivity activity;

	public AlertRetryClickListener(ReservationDetailsRecordsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (HttpUtil.isNetworkAvailable()) {
			activity.loadDataDelayed();
		} else {
			this.activity.showErrorMessage("no_internet");
		}
	}
}
