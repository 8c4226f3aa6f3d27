package com.ChinaMobile.Main.iReserve;

import android.content.DialogInterface;

import com.ChinaMobile.R;

/**
 * Positive button of the quit question: leaves the payment page without a result. Any other
 * button keeps the page.
 */
class PaymentExitConfirmListener implements DialogInterface.OnClickListener {

	final IReserveDetailsPaymentActivity activity;

	PaymentExitConfirmListener(final IReserveDetailsPaymentActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			dialog.dismiss();
			// onBackPressed would only ask again, so the page is closed here.
			this.activity.finish();
			this.activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
		}
	}
}
