/*
 * Click handler for the tutorial's right footer button; it holds the activity and its onClick does
 * nothing.
 */
package com.ChinaMobile.Main.Tutorial;

import android.view.View;

class TutorialRightClickListener implements View.OnClickListener {

	final TutorialActivity activity;
	
	TutorialRightClickListener(final TutorialActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
	
	}
}
