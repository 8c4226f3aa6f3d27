/*
 * Tapping shows an alert built from the system_alert title and the cancel-confirm message, with
 * AlertRetryClickListener as its listener, so the alert's button checks the network and then calls
 * loadDataDelayed on the activity.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

import com.ChinaMobile.R;

class CancelReservationClickListener implements View.OnClickListener {
	final ReservationDetailsRecordsDetailsActivity activity;

	CancelReservationClickListener(ReservationDetailsRecordsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.showAlertResWithCancel(R.string.system_alert,
				R.string.service_reservation_details_confirm_btn_cancel_alert_confirm,
				true, true, new AlertRetryClickListener(this.activity), null, null);
	}
}
