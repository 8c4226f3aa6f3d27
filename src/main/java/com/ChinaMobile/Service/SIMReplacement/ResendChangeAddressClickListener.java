/*
 * Opens the address-change screen from the resend screen with the title and id extras for page
 * 3904, then logs that page view.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class ResendChangeAddressClickListener implements OnClickListener {
	final SIMReplacementResendActivity resendActivity;

	ResendChangeAddressClickListener(SIMReplacementResendActivity activity) {
		resendActivity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyApplication.getAppContext(), SIMReplacementChangeAddressActivity.class);
		
		intent.putExtra("targetHeaderTitle", resendActivity.getResources().getString(R.string.menu_str_3904));
		intent.putExtra("pageID", resendActivity.getResources().getString(R.string.menu_id_3904));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// Code 3904 lets the resend activity's onActivityResult catch a 200 or 400 outcome, pass
		// the same code to its own caller and finish.
		resendActivity.startActivityForResult(intent, 3904);
		
		PageLogger.INSTANCE.logPage(resendActivity.getResources().getString(R.string.menu_id_3904));
	}
}
