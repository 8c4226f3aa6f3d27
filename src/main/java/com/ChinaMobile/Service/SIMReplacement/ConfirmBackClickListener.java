/*
 * Back control for the confirmation screen: it runs the normal back behaviour, then swaps the exit
 * animation for a slide toward the bottom.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.view.View;
import android.view.View.OnClickListener;

import com.ChinaMobile.R;

class ConfirmBackClickListener implements OnClickListener {
	final SIMReplacementConfirmActivity confirmActivity;

	ConfirmBackClickListener(SIMReplacementConfirmActivity activity) {
		confirmActivity = activity;
	}

	@Override
	public void onClick(View v) {
		confirmActivity.onBackPressed();
		confirmActivity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
}
