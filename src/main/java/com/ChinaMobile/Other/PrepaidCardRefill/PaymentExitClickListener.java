/*
 * Click handler that asks the user to confirm leaving the payment screen. It shows an exit alert
 * whose button choice PaymentExitDialogListener handles.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.View;

import com.ChinaMobile.R;

class PaymentExitClickListener implements View.OnClickListener {
    final PrepaidCardRefillPaymentActivity activity;

    PaymentExitClickListener(PrepaidCardRefillPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAlertResWithListeners(R.string.system_alert, R.string.common_payment_alert_msg_exit, true, true, new PaymentExitDialogListener(activity), null);
    }
}
