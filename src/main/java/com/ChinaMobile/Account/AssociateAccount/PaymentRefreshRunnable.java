/*
 * Runnable that redraws the payment account list and then shows the content layout if one exists.
 * Any exception is swallowed, and the reveal step is skipped if rendering throws.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.view.View;

class PaymentRefreshRunnable implements Runnable
{
	final AssociateBillPaymentActivity activity;
	
	PaymentRefreshRunnable(AssociateBillPaymentActivity activity)
	{
		this.activity = activity;
	}
	
	public void run() 
    {
		try
        {
			this.activity.renderAccountList();
        	
        	// show the hidden content
	        if (this.activity.contentLayout != null)
	        {
	        	this.activity.contentLayout.setVisibility(View.VISIBLE);
	        }
        } catch (Exception e) {
        	// errors while updating the views are ignored
        }
    }
}
