package com.ChinaMobile.Main.iReserve;

import android.content.DialogInterface;

/**
 * Confirm of the code 201 alert (the server ends this reservation with its own message): the
 * reservation steps close, each passing result 200 on to the step that opened it.
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final IReserveDetailsConfirmActivity activity;

	ConfirmDialogListener(IReserveDetailsConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setResult(200);
		activity.finish();
	}
}
