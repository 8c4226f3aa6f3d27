/*
 * Holds the activity, but onClick does nothing; setting it still makes a view clickable, so taps
 * are consumed.
 */
package com.ChinaMobile.Account.Payment;

import android.view.View;

class NoOpClickListener3 implements android.view.View.OnClickListener {
	final BillPaymentDetailsPaymentActivity activity;

	NoOpClickListener3(BillPaymentDetailsPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View View) {
	}
}
