package com.ChinaMobile.Main.iReserve;

import android.view.View;

class PaymentBackClickListener implements View.OnClickListener {

	final IReserveDetailsPaymentActivity activity;

	PaymentBackClickListener(final IReserveDetailsPaymentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		// The header back button asks the same quit question as the system back key.
		this.activity.onBackPressed();
	}
}
