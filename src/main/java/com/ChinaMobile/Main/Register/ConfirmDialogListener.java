/*
 * Dialog button handler for the registration activity that reacts to the positive button only. It
 * posts a ConfirmRunnable through runOnUiThread, and that runnable moves the activity to status 2.
 */
package com.ChinaMobile.Main.Register;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final PrepaidCardAccountCreateActivity activity;

	public ConfirmDialogListener(PrepaidCardAccountCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Other buttons leave the status unchanged.
		if (arg1 == DialogInterface.BUTTON_POSITIVE) {
			this.activity.runOnUiThread(new ConfirmRunnable(this));
		}
	}
}
