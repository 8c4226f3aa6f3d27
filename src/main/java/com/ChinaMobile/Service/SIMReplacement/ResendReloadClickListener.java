/*
 * Issue-again control on the resend screen; it only calls the activity's loadDataDelayed and does
 * no network check of its own.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.view.View;
import android.view.View.OnClickListener;

class ResendReloadClickListener implements OnClickListener {
	final SIMReplacementResendActivity resendActivity;

	ResendReloadClickListener(SIMReplacementResendActivity activity) {
		resendActivity = activity;
	}

	@Override
	public void onClick(View v) {
		resendActivity.loadDataDelayed();
	}
}
