/*
 * Opens the append-details screen, passing the header title, the page id, the activity's
 * cancelResponse and selectedVasIds as extras. It finishes the current activity first, then starts
 * the new one with CLEAR_TOP and NEW_TASK and a slide-in-from-bottom animation.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class OpenAppendDetailsTask implements Runnable {
	final VASManagementPostpaidCurrentDetailsActivity activity;

	OpenAppendDetailsTask(VASManagementPostpaidCurrentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 增值业务可订购页面
		Intent intent = new Intent(MyApplication.getAppContext(),
				VASManagementPostpaidCurrentAppendDetailsActivity.class);
		intent.putExtra("targetHeaderTitle",
				activity.getResources().getString(R.string.menu_str_3140));
		intent.putExtra("pageID",
				activity.getResources().getString(R.string.menu_id_3140));
		intent.putExtra("responseStr", activity.cancelResponse);
		intent.putExtra("arrayList_submitParam_vas", activity.selectedVasIds);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Unlike the replace task, this activity is closed and no result is awaited.
		activity.finish();
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_bottom,
				R.anim.hold);
	}
}
