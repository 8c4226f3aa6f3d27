package com.ChinaMobile.Main.iReserve;

import android.view.View;

class PaymentFinishBackClickListener implements View.OnClickListener {

	final IReserveDetailsPaymentFinishActivity activity;

	PaymentFinishBackClickListener(final IReserveDetailsPaymentFinishActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		// The header back button returns to the reservation landing page, as the system back key does.
		this.activity.onBackPressed();
	}
}
