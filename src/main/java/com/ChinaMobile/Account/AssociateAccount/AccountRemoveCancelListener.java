package com.ChinaMobile.Account.AssociateAccount;

import android.content.DialogInterface;

/**
 * Cancelling the success alert only dismisses it.
 */
class AccountRemoveCancelListener implements DialogInterface.OnCancelListener
{
	final AccountOverviewRefreshTask parent;
	
	 AccountRemoveCancelListener(AccountOverviewRefreshTask parent)
	 {
		 this.parent = parent;
	 }
	 
	 @Override
	 public void onCancel(DialogInterface dialog)
	 {
		 dialog.dismiss();
	 }
}
