/*
 * Opens the replace-details screen with the same extras as the append task but keeps the current
 * activity open. It launches with startActivityForResult and request code 1, so the result comes
 * back to this activity under that code.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class OpenReplaceDetailsTask implements Runnable {
	final VASManagementPostpaidCurrentDetailsActivity activity;

	OpenReplaceDetailsTask(VASManagementPostpaidCurrentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(MyApplication.getAppContext(),
				VASManagementPostpaidCurrentReplaceDetailsActivity.class);
		intent.putExtra("targetHeaderTitle",
				activity.getResources().getString(R.string.menu_str_3140));
		intent.putExtra("pageID",
				activity.getResources().getString(R.string.menu_id_3140));
		intent.putExtra("responseStr", activity.cancelResponse);
		intent.putExtra("arrayList_submitParam_vas", activity.selectedVasIds);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivityForResult(intent, 1);
		activity.overridePendingTransition(R.anim.slide_in_bottom,
				R.anim.hold);
	}
}
