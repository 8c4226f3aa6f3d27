package com.ChinaMobile.Main.iReserve;

import android.view.View;

import com.ChinaMobile.R;

/**
 * A tap on the terms: flips the tick box as a tap on the box does. The confirm step keeps this
 * listener but attaches it to no view.
 */
class TermsClickListener implements View.OnClickListener {

	final IReserveDetailsConfirmActivity activity;

	TermsClickListener(IReserveDetailsConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		View box = activity.findViewById(R.id.ireserve_acc_tnc_click_box);
		if (box != null) {
			box.performClick();
		}
	}
}
