package com.ChinaMobile.Account.AssociateAccount;

import android.content.DialogInterface;

/**
 * Only acknowledges the success alert. The row is already removed by then.
 */
class AccountRemoveOkClickListener implements DialogInterface.OnClickListener 
{
	final AccountOverviewRefreshTask parent;
	
	AccountRemoveOkClickListener(AccountOverviewRefreshTask parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
