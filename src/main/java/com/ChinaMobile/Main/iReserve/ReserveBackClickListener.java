/*
 * Header back button handler that runs IReserveWebViewActivity.onBackPressed: page history first,
 * then closing the activity.
 */
package com.ChinaMobile.Main.iReserve;

import android.view.View;

class ReserveBackClickListener implements View.OnClickListener {
	
	final IReserveWebViewActivity activity;
	
	ReserveBackClickListener(final IReserveWebViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		this.activity.onBackPressed();
	}
}
