package com.ChinaMobile.Other.PrepaidCardInfo;

import android.view.View;

/** This is the click handler for back button. */
class BackClickListener implements View.OnClickListener {
	final PrepaidCardInfoWebViewActivity activity;
	
	BackClickListener(PrepaidCardInfoWebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) { 
		// The header back button takes the same history path as the system back key.
		activity.onBackPressed();
	}
}
