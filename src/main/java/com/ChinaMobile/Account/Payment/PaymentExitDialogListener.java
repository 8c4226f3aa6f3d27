/*
 * Handles the exit-confirmation alert of the payment page. The positive button dismisses the
 * dialog and then goes back, while the negative button takes no action of its own.
 */
package com.ChinaMobile.Account.Payment;

import android.content.DialogInterface;

public class PaymentExitDialogListener implements DialogInterface.OnClickListener {
	final BillPaymentDetailsPaymentActivity activity;

	public PaymentExitDialogListener(BillPaymentDetailsPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
			case DialogInterface.BUTTON_POSITIVE:
				dialog.dismiss();
				activity.onBackPressed();
			break;
			case DialogInterface.BUTTON_NEGATIVE:
				break;
		}
	}
}
