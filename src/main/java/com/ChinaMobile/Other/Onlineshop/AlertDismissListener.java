package com.ChinaMobile.Other.Onlineshop;

import android.content.DialogInterface;

/** Cancel (back key) of OnlineshopActivity's suspended-account alert: closes the alert. */
class AlertDismissListener implements DialogInterface.OnCancelListener {
	final OnlineshopActivity activity;

	AlertDismissListener(OnlineshopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
