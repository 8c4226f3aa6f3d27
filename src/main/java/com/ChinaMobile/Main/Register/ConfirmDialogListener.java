package com.ChinaMobile.Main.Register;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final PrepaidCardAccountCreateActivity activity;

	public ConfirmDialogListener(PrepaidCardAccountCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// -1 is DialogInterface.BUTTON_POSITIVE. Other buttons leave the status unchanged.
		if (arg1 == -1) {
			this.activity.runOnUiThread(new ConfirmRunnable(this));
		}
	}
}
