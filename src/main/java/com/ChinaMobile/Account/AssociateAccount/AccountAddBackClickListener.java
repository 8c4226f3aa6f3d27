/*
 * Closes the add-account screen when its back control is tapped. It first hides the soft keyboard
 * tied to the number field, then goes back and replaces the exit with a slide-out-to-bottom
 * animation.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ChinaMobile.CustomView.CustomClearableEditText;
import com.ChinaMobile.R;

class AccountAddBackClickListener implements View.OnClickListener 
{
	final AssociateAccountAddActivity activity;
	
	AccountAddBackClickListener(AssociateAccountAddActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// hide soft keyboard
		CustomClearableEditText customClearableEditText = (CustomClearableEditText) this.activity.findViewById(R.id.msisdn_edittext);
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The number field's window token tells the input manager which window's keyboard to
        // close, so the keyboard does not stay up over the previous screen.
        imm.hideSoftInputFromWindow(customClearableEditText.getWindowToken(), 0);
		
        // back to previous activity
        this.activity.onBackPressed();
        // Called right after onBackPressed so that it applies to that closing transition.
        this.activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
}
