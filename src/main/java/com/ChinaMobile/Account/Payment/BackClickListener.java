/*
 * Handles a back tap on the bill payment screen. It hides the soft keyboard from both the number
 * and amount fields, then goes back with a hold / slide-out-bottom transition.
 */
package com.ChinaMobile.Account.Payment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ChinaMobile.R;

class BackClickListener implements android.view.View.OnClickListener {

    final BillPaymentActivity activity;

    BackClickListener(BillPaymentActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View view) {
	InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService("input_method");
	// Each field's window token is dismissed separately because the keyboard may belong to either
	// field.
	inputmanger.hideSoftInputFromWindow(activity.msisdnEditText.getWindowToken(), 0);
	inputmanger.hideSoftInputFromWindow(activity.amountEditText.getWindowToken(), 0);
	activity.onBackPressed();
	activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }
}
