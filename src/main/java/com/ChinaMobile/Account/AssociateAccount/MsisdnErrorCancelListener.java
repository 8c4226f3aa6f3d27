/*
 * Cancel handler for the wrong-number alert on submit; it only dismisses the dialog, so the
 * entered number stays for correction.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.content.DialogInterface;

class MsisdnErrorCancelListener implements DialogInterface.OnCancelListener
{
	final AccountAddSubmitClickListener parent;
	
	MsisdnErrorCancelListener(AccountAddSubmitClickListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		dialog.dismiss();
	}
}
