/*
 * Cancel handler for the delete-account confirmation; it only dismisses the dialog, leaving the
 * account list and pending action untouched.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.content.DialogInterface;

class AccountDeleteCancelListener implements DialogInterface.OnCancelListener
{
	final AccountDeleteClickListener parent; 
	
	 AccountDeleteCancelListener(AccountDeleteClickListener parent)
	 {
		 this.parent = parent;
	 }
	 
	 @Override
	 public void onCancel(DialogInterface dialog)
	 {
		 dialog.dismiss();
	 }
}
