/*
 * UI-thread task that sets the activity status to 2 before redrawing, so updateStatusView reads
 * the new value.
 */
package com.ChinaMobile.Main.Register;

class CancelRunnable implements Runnable {
	final CancelDialogListener listener;

	CancelRunnable(CancelDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.status = 2;
		listener.activity.updateStatusView();
	}
}
