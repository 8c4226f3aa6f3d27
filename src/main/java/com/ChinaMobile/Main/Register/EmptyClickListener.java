/*
 * Click handler whose onClick has no body, so a tap on a view it is set on has no effect on the
 * activity.
 */
package com.ChinaMobile.Main.Register;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final PrepaidCardAccountCreateActivity activity;

	EmptyClickListener(PrepaidCardAccountCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
