/*
 * Confirm handler for the wrong-number alert on submit; it only dismisses the dialog, and no load
 * is started for that number.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.content.DialogInterface;

class MsisdnErrorOkClickListener implements DialogInterface.OnClickListener 
{
	final AccountAddSubmitClickListener parent;
	
	MsisdnErrorOkClickListener(AccountAddSubmitClickListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
