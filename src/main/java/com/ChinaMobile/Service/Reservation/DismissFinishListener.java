/*
 * Cancelling the dialog, as with the back key, ends the activity the same way
 * ConfirmFinishListener does: result code 300, then finish.
 */
package com.ChinaMobile.Service.Reservation;

import android.content.DialogInterface;

public class DismissFinishListener implements DialogInterface.OnCancelListener {
	final ReservationDetailsRecordsDetailsActivity activity;

	public DismissFinishListener(ReservationDetailsRecordsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.activity.setResult(300);
		this.activity.finish();
	}
}
