/*
 * Leaves the account overview when its back control is tapped. It goes back and replaces the exit
 * with a slide-out-to-bottom animation while the previous screen holds still.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.view.View;

import com.ChinaMobile.R;

class AccountOverviewBackClickListener implements View.OnClickListener 
{
	final AssociateAccountOverviewActivity activity;
	
	AccountOverviewBackClickListener(AssociateAccountOverviewActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		// back to previous activity
		this.activity.onBackPressed();
		this.activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
}
