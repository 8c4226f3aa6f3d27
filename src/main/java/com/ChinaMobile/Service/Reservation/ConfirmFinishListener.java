/*
 * Dialog button handler that sets result code 300 and then finishes the details activity;
 * setResult has to come before finish for the caller to receive that code.
 */
package com.ChinaMobile.Service.Reservation;

import android.content.DialogInterface;

public class ConfirmFinishListener implements DialogInterface.OnClickListener {
	final ReservationDetailsRecordsDetailsActivity activity;

	public ConfirmFinishListener(ReservationDetailsRecordsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.setResult(300);
		this.activity.finish();
	}
}
