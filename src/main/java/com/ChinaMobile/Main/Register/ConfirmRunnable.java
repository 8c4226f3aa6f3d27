/*
 * After a positive confirm, sets the activity status to 2 and then refreshes the status view on
 * the UI thread.
 */
package com.ChinaMobile.Main.Register;

class ConfirmRunnable implements Runnable {
	final ConfirmDialogListener listener;

	ConfirmRunnable(ConfirmDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.status = 2;
		listener.activity.updateStatusView();
	}
}
