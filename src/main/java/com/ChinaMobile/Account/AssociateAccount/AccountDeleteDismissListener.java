/*
 * Negative-button handler for the delete confirmation; it only dismisses the dialog, so no delete
 * request is started.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.content.DialogInterface;

class AccountDeleteDismissListener implements DialogInterface.OnClickListener
{
	final AccountDeleteClickListener parent;
	
	AccountDeleteDismissListener(AccountDeleteClickListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
