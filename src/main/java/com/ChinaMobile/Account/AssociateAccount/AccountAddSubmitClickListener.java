/*
 * Handles submit on the add-account screen: it reads the entered number and hides the keyboard. A
 * number equal to the logged-in account is rejected with an alert whose listeners only dismiss it.
 * Any other number goes on to loadDataDelayed on the activity.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ChinaMobile.CustomView.CustomClearableEditText;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;

class AccountAddSubmitClickListener implements View.OnClickListener
{
	final AssociateAccountAddActivity activity; 

	AccountAddSubmitClickListener(AssociateAccountAddActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// Read before the keyboard is hidden; the text is compared untrimmed, so extra spaces make
		// it differ from the login account and let it through.
		final String msisdn = this.activity.msisdnEditText.getText().toString();
		
		// hide soft keyboard
		CustomClearableEditText customClearableEditText = (CustomClearableEditText) this.activity.findViewById(R.id.msisdn_edittext);
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(customClearableEditText.getWindowToken(), 0);
		
        // validation
        if (msisdn.equals(LoginSession.INSTANCE.getAccount())) // same registered login number
        {
        	this.activity.showAlertTextWithButtons(R.string.system_alert, this.activity.getResources().getString(R.string.acc_associate_bill_summary_msisdn_incorrect), this.activity.getResources().getString(R.string.confirm), "", true, false, new MsisdnErrorOkClickListener(this), null, new MsisdnErrorCancelListener(this));
        }
        else
        {
        	 this.activity.loadDataDelayed();
        }
	}
}
