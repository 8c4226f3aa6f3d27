/*
 * Header back control for the SIM replacement landing screen; it runs the normal back behaviour
 * with no custom animation or result code.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.view.View;
import android.view.View.OnClickListener;

class SIMReplacementBackClickListener implements OnClickListener {
	final SIMReplacementActivity simReplacementActivity;

	SIMReplacementBackClickListener(SIMReplacementActivity activity) {
		simReplacementActivity = activity;
	}

	@Override
	public void onClick(View v) {
		simReplacementActivity.onBackPressed();
	}
}
