/*
 * Click handler for the finish activity that takes the click and does nothing.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.View;

class NoOpClickListener implements android.view.View.OnClickListener {
	final PrepaidCardRefillFinishActivity activity;	
	NoOpClickListener(PrepaidCardRefillFinishActivity finishactivity) {
	    activity = finishactivity;
	}

	@Override
	public void onClick(View v) {
		
	}

}
