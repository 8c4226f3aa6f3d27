package com.ChinaMobile.Main.iReserve;

import android.view.View;

class PaymentFooterRightClickListener implements View.OnClickListener {

	final IReserveDetailsPaymentActivity activity;

	PaymentFooterRightClickListener(final IReserveDetailsPaymentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		// The payment page hides its footer buttons, so this footer slot does nothing.
	}
}
