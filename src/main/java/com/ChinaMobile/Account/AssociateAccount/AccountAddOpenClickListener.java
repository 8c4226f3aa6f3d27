/*
 * Opens the add-account screen from the account overview unless the linked-account count has
 * reached its maximum. At the limit it shows an alert whose confirm and cancel listeners only
 * dismiss it. Otherwise it starts the add screen for a result with request code 1, logs the page
 * view and plays a slide-up entry animation while the overview holds still.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class AccountAddOpenClickListener implements View.OnClickListener 
{
	final AssociateAccountOverviewActivity activity;
	
	AccountAddOpenClickListener(AssociateAccountOverviewActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		// validate max account number
		if (this.activity.accountList.size() >= this.activity.maxAccount)
		{
			// Equal counts also block the add: with maxAccount 5, five or more listed accounts
			// show this alert instead of opening the screen.
			this.activity.showAlertTextWithButtons(R.string.system_alert, this.activity.getResources().getString(R.string.acc_associate_bill_summary_too_many_accounts), this.activity.getResources().getString(R.string.confirm), "", true, false, new AccountLimitOkClickListener(this), null, new AccountLimitCancelListener(this));
		}
		else
		{
			Intent intent = new Intent(MyApplication.getAppContext(), AssociateAccountAddActivity.class);
	    	intent.putExtra("targetHeaderTitle", this.activity.getResources().getString(R.string.menu_str_1451));
	    	intent.putExtra("pageID", this.activity.getResources().getString(R.string.menu_id_1451));
	    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	this.activity.startActivityForResult(intent, 1);
			// log page
			PageLogger.INSTANCE.logPage(this.activity.getResources().getString(R.string.menu_id_1451));
			this.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
		}
	}
}
