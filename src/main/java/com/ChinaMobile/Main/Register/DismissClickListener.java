/*
 * Dialog button handler for the registration activity that turns a positive press into navigation
 * to the terms page. It dismisses the dialog before calling openTermsActivity, so the dialog is
 * closed ahead of the next screen.
 */
package com.ChinaMobile.Main.Register;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
	final PrepaidCardAccountCreateActivity activity;

	public DismissClickListener(PrepaidCardAccountCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		// Only the positive button dismisses and opens the terms page.
		if (arg1 == DialogInterface.BUTTON_POSITIVE) {
			dialog.dismiss();
			this.activity.openTermsActivity();
		}
	}
}
