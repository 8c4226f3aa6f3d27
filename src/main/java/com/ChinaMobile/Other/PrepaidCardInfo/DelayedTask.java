package com.ChinaMobile.Other.PrepaidCardInfo;

/** Starts PrepaidCardInfoDetailsActivity's card request (onResumeHook, off the UI thread). */
class DelayedTask implements Runnable {
	final PrepaidCardInfoDetailsActivity activity;

	DelayedTask(PrepaidCardInfoDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadDataDelayed();
	}
}
