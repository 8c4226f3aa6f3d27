/*
 * Runnable that re-evaluates the add screen's submit button by calling updateSubmitState on the
 * activity it holds.
 */
package com.ChinaMobile.Account.AssociateAccount;

class AccountAddRunnable implements Runnable 
{
	final AssociateAccountAddActivity activity;
	
	AccountAddRunnable(AssociateAccountAddActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() 
	{
         this.activity.updateSubmitState();
	}
}
