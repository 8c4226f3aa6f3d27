package com.ChinaMobile.Main.iReserve;

import android.content.DialogInterface;

/**
 * The code 201 alert dismissed with the back key: the same as its confirm button, the reservation
 * steps close (result 200).
 */
class CancelDialogListener implements DialogInterface.OnCancelListener {

	final IReserveDetailsConfirmActivity activity;

	CancelDialogListener(IReserveDetailsConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.setResult(200);
		activity.finish();
	}
}
