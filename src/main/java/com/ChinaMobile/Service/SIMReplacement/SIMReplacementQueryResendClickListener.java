/*
 * Handles the resend tap on the query screen and chooses its target by the activity's wrongAddress
 * flag. With a usable address it opens the resend screen; otherwise it sends the user to change
 * the address first. Each branch starts its screen for a result and logs that screen's page id.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class SIMReplacementQueryResendClickListener implements View.OnClickListener {

	final SIMReplacementQueryActivity activity;

	SIMReplacementQueryResendClickListener(SIMReplacementQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When wrongAddress is false, the stored address and simDescription are forwarded as
		// extras. Request code 3911 returns the resend outcome to the query activity's
		// onActivityResult.
		if (!activity.wrongAddress) {
			Intent SIMReplacementResendActivity = new Intent(MyApplication.getAppContext(), SIMReplacementResendActivity.class);
			SIMReplacementResendActivity.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_3911));
			SIMReplacementResendActivity.putExtra("pageID", activity.getResources().getString(R.string.menu_id_3911));
			SIMReplacementResendActivity.putExtra("address", activity.address);
			SIMReplacementResendActivity.putExtra("sim_type", activity.simDescription);
			SIMReplacementResendActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			activity.startActivityForResult(SIMReplacementResendActivity, 3911);
			PageLogger.INSTANCE.logPage(activity.getResources().getString(R.string.menu_id_3911));
		} else {

			// This branch does exactly what the change-address listener does, including request
			// code 3904, so both paths come back through the same result code.
			Intent SIMReplacementChangeAddressActivity = new Intent(MyApplication.getAppContext(), SIMReplacementChangeAddressActivity.class);
			SIMReplacementChangeAddressActivity.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_3904));
			SIMReplacementChangeAddressActivity.putExtra("pageID", activity.getResources().getString(R.string.menu_id_3904));
			SIMReplacementChangeAddressActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			activity.startActivityForResult(SIMReplacementChangeAddressActivity, 3904);

			PageLogger.INSTANCE.logPage(activity.getResources().getString(R.string.menu_id_3904));
		}
	}
}
