/*
 * Handles the quit confirmation from TutorialActivity's back press; only the positive button exits
 * the app, any other button does nothing here.
 */
package com.ChinaMobile.Main.Tutorial;

import android.content.DialogInterface;

public class TutorialQuitDialogListener implements DialogInterface.OnClickListener {
	
	final TutorialActivity activity;
	
	public TutorialQuitDialogListener(final TutorialActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface paramDialogInterface, int resId) {
		switch (resId) {
		case DialogInterface.BUTTON_POSITIVE:
			activity.exitApp();
		}
	}
}
