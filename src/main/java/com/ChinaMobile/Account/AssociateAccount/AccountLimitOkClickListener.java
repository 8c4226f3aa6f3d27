/*
 * Confirm handler for the too-many-accounts alert; dismissing the dialog is its only effect, so
 * the user stays on the overview.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.content.DialogInterface;

class AccountLimitOkClickListener implements DialogInterface.OnClickListener 
{
	final AccountAddOpenClickListener parent;
	
	AccountLimitOkClickListener(AccountAddOpenClickListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
