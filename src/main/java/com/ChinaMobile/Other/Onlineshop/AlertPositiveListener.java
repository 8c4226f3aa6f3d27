package com.ChinaMobile.Other.Onlineshop;

import android.content.DialogInterface;

/** Confirm button of OnlineshopActivity's suspended-account alert: closes the alert. */
class AlertPositiveListener implements DialogInterface.OnClickListener {
	final OnlineshopActivity activity;

	AlertPositiveListener(OnlineshopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
