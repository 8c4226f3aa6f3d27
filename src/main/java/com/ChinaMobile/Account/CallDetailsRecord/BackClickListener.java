/*
 * Forwards a tap on the header back button to the activity's own back handling, so leaving this
 * way also clears the cached record state.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import android.view.View;

class BackClickListener implements View.OnClickListener
{

	final CallDetailsRecordDetailsActivity activity;
	
	BackClickListener(CallDetailsRecordDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
