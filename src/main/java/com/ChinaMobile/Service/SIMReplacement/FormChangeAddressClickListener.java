/*
 * Opens the address-change screen from the form and expects a result back. It passes that page's
 * title and id extras and logs the page view.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class FormChangeAddressClickListener implements OnClickListener {
	final SIMReplacementFormActivity formActivity;

	FormChangeAddressClickListener(SIMReplacementFormActivity activity) {
		formActivity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyApplication.getAppContext(), SIMReplacementChangeAddressActivity.class);
		
		intent.putExtra("targetHeaderTitle", formActivity.getResources().getString(R.string.menu_str_3904));
		intent.putExtra("pageID", formActivity.getResources().getString(R.string.menu_id_3904));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// Request code 3904 is what onActivityResult handlers match to tell the address-change
		// outcome (200, 400 or 500) apart from other results.
		formActivity.startActivityForResult(intent, 3904);
		PageLogger.INSTANCE.logPage(formActivity.getResources().getString(R.string.menu_id_3904));
	}
}
