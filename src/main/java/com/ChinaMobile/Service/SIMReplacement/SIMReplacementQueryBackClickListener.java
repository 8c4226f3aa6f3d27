/*
 * Closes the query screen through the normal back path, then applies the hold and slide-out-bottom
 * animations to that exit.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.view.View;

import com.ChinaMobile.R;

class SIMReplacementQueryBackClickListener implements View.OnClickListener {

	final SIMReplacementQueryActivity activity;

	SIMReplacementQueryBackClickListener(SIMReplacementQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
		activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
}
