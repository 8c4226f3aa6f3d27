/*
 * On dialog cancel, posts a CancelRunnable to the activity's UI thread so that the status change
 * and the view refresh both happen there.
 */
package com.ChinaMobile.Main.Register;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnCancelListener {
	final PrepaidCardAccountCreateActivity activity;

	public CancelDialogListener(PrepaidCardAccountCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		this.activity.runOnUiThread(new CancelRunnable(this));
	}
}
