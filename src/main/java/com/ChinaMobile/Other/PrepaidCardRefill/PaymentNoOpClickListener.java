/*
 * Click listener for the payment activity with an empty handler, so a click on its view does
 * nothing.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.View;

class PaymentNoOpClickListener implements View.OnClickListener {
    final PrepaidCardRefillPaymentActivity activity;

    PaymentNoOpClickListener(PrepaidCardRefillPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
