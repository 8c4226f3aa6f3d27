/*
 * Starts the change-address screen from the query screen, expecting a result back. It passes the
 * screen title and page id, then logs that page id.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class SIMReplacementQueryChangeAddressClickListener implements View.OnClickListener {

	final SIMReplacementQueryActivity activity;

	SIMReplacementQueryChangeAddressClickListener(SIMReplacementQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent SIMReplacementChangeAddressActivity = new Intent(MyApplication.getAppContext(), SIMReplacementChangeAddressActivity.class);
		SIMReplacementChangeAddressActivity.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_3904));
		SIMReplacementChangeAddressActivity.putExtra("pageID", activity.getResources().getString(R.string.menu_id_3904));
		SIMReplacementChangeAddressActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// The result returns to the query activity's onActivityResult under request code 3904. The
		// resend listener uses the same code when the address is flagged wrong.
		activity.startActivityForResult(SIMReplacementChangeAddressActivity, 3904);

		PageLogger.INSTANCE.logPage(activity.getResources().getString(R.string.menu_id_3904));
	}
}
