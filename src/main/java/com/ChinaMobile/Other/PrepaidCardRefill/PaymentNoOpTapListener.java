/*
 * Click listener for the payment activity with an empty handler, so a tap on its view has no
 * effect.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.View;

class PaymentNoOpTapListener implements View.OnClickListener {
    final PrepaidCardRefillPaymentActivity activity;

    PaymentNoOpTapListener(PrepaidCardRefillPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
