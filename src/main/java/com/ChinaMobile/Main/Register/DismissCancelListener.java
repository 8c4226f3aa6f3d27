/*
 * On dialog cancel, dismisses the dialog before opening the terms page, so cancelling ends on the
 * same page as the positive button.
 */
package com.ChinaMobile.Main.Register;

import android.content.DialogInterface;

public class DismissCancelListener implements DialogInterface.OnCancelListener {
	final PrepaidCardAccountCreateActivity activity;

	public DismissCancelListener(PrepaidCardAccountCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		this.activity.openTermsActivity();
	}
}
