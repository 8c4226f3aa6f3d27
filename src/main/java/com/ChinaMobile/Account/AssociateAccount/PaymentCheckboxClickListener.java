/*
 * Toggles the checked flag in one account's payment map when its checkbox is tapped. It then hides
 * the keyboard and clears focus from the amount field if that field exists, and finally recomputes
 * the total.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

class PaymentCheckboxClickListener implements View.OnClickListener
{
	final AssociateBillPaymentActivity activity;
	final HashMap checkedMap;
	
	PaymentCheckboxClickListener(AssociateBillPaymentActivity activity, HashMap checkedMap)
	{
		this.activity = activity;
		this.checkedMap = checkedMap;
	}
	
	@Override
	public void onClick(View v)
	{
		// The map must already hold a Boolean under "checked"; a missing value makes the unboxing
		// throw.
		if ((Boolean) this.checkedMap.get("checked"))
		{
			this.checkedMap.put("checked", false);
		}
		else
		{
			this.checkedMap.put("checked", true);
		}
		
		// hide soft keyboard
		if (this.activity.amountEdit != null)
        {
			InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.activity.amountEdit.getWindowToken(), 0);
			this.activity.amountEdit.clearFocus();
        }
		
		// calculate total again
		this.activity.refreshTotal();
	}
}
