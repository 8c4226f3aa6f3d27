/*
 * A second click handler for the finish activity that also takes the click and does nothing with
 * it.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.View;

class NoOpClickListenerB implements android.view.View.OnClickListener {
	final PrepaidCardRefillFinishActivity activity;	
	NoOpClickListenerB(PrepaidCardRefillFinishActivity finishactivity) {
	    activity = finishactivity;
	}

	@Override
	public void onClick(View v) {
		
	}

}
