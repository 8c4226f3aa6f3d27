package com.ChinaMobile.Other.Onlineshop;

/** Shows OnlineshopActivity's page 200 ms after create. */
class DelayedTask implements Runnable {
	final OnlineshopActivity activity;

	DelayedTask(OnlineshopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showPage();
	}
}
