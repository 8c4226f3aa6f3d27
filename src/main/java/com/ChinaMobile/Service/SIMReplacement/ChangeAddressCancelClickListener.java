/*
 * Click handler for the address-change screen's cancel control, which closes that screen with a
 * cancel result and a downward slide.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.view.View;
import android.view.View.OnClickListener;

import com.ChinaMobile.R;

class ChangeAddressCancelClickListener implements OnClickListener {
	final SIMReplacementChangeAddressActivity changeAddressActivity;

	ChangeAddressCancelClickListener(SIMReplacementChangeAddressActivity activity) {
		changeAddressActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// 400 is the cancel code; the query and resend screens both react to 400 from request
		// 3904.
		changeAddressActivity.setResult(400);
		changeAddressActivity.onBackPressed();
		changeAddressActivity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
}
