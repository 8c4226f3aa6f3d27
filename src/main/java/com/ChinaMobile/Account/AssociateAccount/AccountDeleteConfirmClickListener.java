/*
 * Confirm handler for deleting a linked account; it dismisses the dialog, then either starts the
 * delete load or reports that there is no network.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

class AccountDeleteConfirmClickListener implements DialogInterface.OnClickListener
{
	final AccountDeleteClickListener parent; 

	AccountDeleteConfirmClickListener(AccountDeleteClickListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
  		 
		 if (HttpUtil.isNetworkAvailable())
	     {
			 // action 1 and selectedMsisdn must be set before loadDataDelayed, because the refresh
			 // task reads both to remove that number's row.
			 this.parent.parent.activity.action = 1;
			 this.parent.parent.activity.selectedMsisdn = this.parent.accountNumber;
	    	 this.parent.parent.activity.loadDataDelayed();
	     }
		 else
		 {
			 this.parent.parent.activity.showErrorMessage("no_internet");
		 }
	}
}
