/*
 * Back control for the form screen: normal back behaviour followed by a slide-out toward the
 * bottom.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.view.View;
import android.view.View.OnClickListener;

import com.ChinaMobile.R;

class FormBackClickListener implements OnClickListener {
	final SIMReplacementFormActivity formActivity;

	FormBackClickListener(SIMReplacementFormActivity activity) {
		formActivity = activity;
	}

	@Override
	public void onClick(View v) {
		formActivity.onBackPressed();
		formActivity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
}
