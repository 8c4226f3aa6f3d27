/*
 * Cancel handler for the too-many-accounts alert; it only dismisses the dialog, and the add screen
 * is not opened.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.content.DialogInterface;

class AccountLimitCancelListener implements DialogInterface.OnCancelListener
{
	final AccountAddOpenClickListener parent; 
	
	AccountLimitCancelListener(AccountAddOpenClickListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		dialog.dismiss();
	}
}
