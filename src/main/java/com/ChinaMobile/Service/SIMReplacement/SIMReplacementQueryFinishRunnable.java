/*
 * Opens the finish screen after a query action, passing the header and message the query activity
 * holds, then logs the finish page id. As a Runnable it can be posted to a thread rather than
 * called directly.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class SIMReplacementQueryFinishRunnable implements Runnable {

	final SIMReplacementQueryActivity activity;

	SIMReplacementQueryFinishRunnable(SIMReplacementQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// An exception while building or starting the intent ends the run before logPage, without
		// reaching the caller.
		try {

			Intent SIMReplacementFinishActivity = new Intent(MyApplication.getAppContext(), SIMReplacementFinishActivity.class);
			SIMReplacementFinishActivity.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_3903));
			SIMReplacementFinishActivity.putExtra("pageID", activity.getResources().getString(R.string.menu_id_3903));
			// header and message are read when run executes, so the activity must set them before
			// this runnable is posted.
			SIMReplacementFinishActivity.putExtra("header", activity.header);
			SIMReplacementFinishActivity.putExtra("message", activity.message);
			SIMReplacementFinishActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(SIMReplacementFinishActivity);
			PageLogger.INSTANCE.logPage(activity.getResources().getString(R.string.menu_id_3903));

		} catch (Exception e) {

		}
	}
}
