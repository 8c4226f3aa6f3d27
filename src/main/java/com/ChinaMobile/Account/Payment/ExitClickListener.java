/*
 * Asks for confirmation before leaving the payment page. A tap opens a system alert with the exit
 * message, and PaymentExitDialogListener goes back only on the positive button.
 */
package com.ChinaMobile.Account.Payment;

import android.view.View;

import com.ChinaMobile.R;

class ExitClickListener implements android.view.View.OnClickListener {

    final BillPaymentDetailsPaymentActivity activity;

    ExitClickListener(BillPaymentDetailsPaymentActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View view) {
	activity.showAlertResWithListeners(R.string.system_alert,
		R.string.common_payment_alert_msg_exit, true, true,
		new PaymentExitDialogListener(activity), null);
    }
}
