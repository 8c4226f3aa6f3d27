/*
 * Header back button handler that forwards the tap to TutorialActivity.onBackPressed, sharing its
 * close-or-confirm logic.
 */
package com.ChinaMobile.Main.Tutorial;

import android.view.View;

class TutorialBackClickListener implements View.OnClickListener {
	
	final TutorialActivity activity;
	
	TutorialBackClickListener(final TutorialActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		activity.onBackPressed();
	}
}
