/*
 * Opens the finish screen after a confirmation, passing its title and page id along with the
 * header and message the confirm activity holds, then logs that page view. Any exception, for
 * example from resource lookup, ends the run without opening the screen.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class ConfirmFinishRunnable implements Runnable {
	final SIMReplacementConfirmActivity confirmActivity;

	ConfirmFinishRunnable(SIMReplacementConfirmActivity activity) {
		confirmActivity = activity;
	}

	@Override
	public void run() {
		try {
			Intent intent = new Intent(MyApplication.getAppContext(), SIMReplacementFinishActivity.class);
			
			intent.putExtra("targetHeaderTitle", confirmActivity.getResources().getString(R.string.menu_str_3903));
			intent.putExtra("pageID", confirmActivity.getResources().getString(R.string.menu_id_3903));
			intent.putExtra("header", confirmActivity.header);
			intent.putExtra("message", confirmActivity.message);
			// CLEAR_TOP closes the activities above an existing finish screen in the task instead
			// of stacking another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			confirmActivity.startActivity(intent);
			PageLogger.INSTANCE.logPage(confirmActivity.getResources().getString(R.string.menu_id_3903));
		} catch (Exception e) {}
	}
}
