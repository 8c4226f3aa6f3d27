/*
 * Takes the user from the finish screen back to the SIM replacement landing activity, passing the
 * landing page's title and id extras and logging that page view.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class FinishHomeClickListener implements OnClickListener {
	final SIMReplacementFinishActivity finishActivity;

	FinishHomeClickListener(SIMReplacementFinishActivity activity) {
		finishActivity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyApplication.getAppContext(), SIMReplacementActivity.class);
		
		intent.putExtra("targetHeaderTitle", finishActivity.getResources().getString(R.string.menu_str_3900));
		intent.putExtra("pageID", finishActivity.getResources().getString(R.string.menu_id_3900));
		// With CLEAR_TOP, an existing landing activity in the task comes forward and the screens
		// above it, this finish screen included, are closed.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		finishActivity.startActivity(intent);
		PageLogger.INSTANCE.logPage(finishActivity.getResources().getString(R.string.menu_id_3900));
	}
}
