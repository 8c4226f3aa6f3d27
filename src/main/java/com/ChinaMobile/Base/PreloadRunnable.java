/*
 * Posted by loadDataDelayed; when run, it starts a new ActivityAsyncTask for the activity and its
 * context.
 */
package com.ChinaMobile.Base;

class PreloadRunnable implements Runnable {
	final BaseActivity activity;

	PreloadRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new ActivityAsyncTask(activity, activity.context).execute();
	}
}
