package com.ChinaMobile.Other.PrepaidCardInfo;

import android.app.Activity;
import android.view.View;

/** This is the click handler for back button. */
class BackClickListener implements View.OnClickListener {
	final Activity activity;
	
	BackClickListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) { 
		// The header back button takes the same history path as the system back key.
		activity.onBackPressed();
	}
}
