/*
 * Back control for the resend screen: normal back behaviour followed by a slide-out toward the
 * bottom.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.view.View;
import android.view.View.OnClickListener;

import com.ChinaMobile.R;

class ResendBackClickListener implements OnClickListener {
	final SIMReplacementResendActivity resendActivity;

	ResendBackClickListener(SIMReplacementResendActivity activity) {
		resendActivity = activity;
	}

	@Override
	public void onClick(View v) {
		resendActivity.onBackPressed();
		resendActivity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
}
