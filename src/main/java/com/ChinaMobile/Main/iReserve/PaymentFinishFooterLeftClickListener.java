package com.ChinaMobile.Main.iReserve;

import android.view.View;

class PaymentFinishFooterLeftClickListener implements View.OnClickListener {

	final IReserveDetailsPaymentFinishActivity activity;

	PaymentFinishFooterLeftClickListener(final IReserveDetailsPaymentFinishActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		// The result page never shows its footer, so this footer slot does nothing.
	}
}
