/*
 * Click handler for the tutorial's left footer button; it keeps the activity and does nothing on
 * click.
 */
package com.ChinaMobile.Main.Tutorial;

import android.view.View;

class TutorialNoopClickListener implements View.OnClickListener {

	final TutorialActivity activity;
	
	TutorialNoopClickListener(final TutorialActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {

	}
}
