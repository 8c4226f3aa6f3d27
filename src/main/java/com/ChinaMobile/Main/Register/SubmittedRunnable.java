/*
 * UI-thread task that shows the activity's error alert using the "submitted" key.
 */
package com.ChinaMobile.Main.Register;

class SubmittedRunnable implements Runnable {
	final PrepaidCardAccountCreateActivity activity;

	SubmittedRunnable(PrepaidCardAccountCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.showErrorAlert("submitted");
	}
}
