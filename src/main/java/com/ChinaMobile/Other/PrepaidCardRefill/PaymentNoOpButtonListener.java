/*
 * Click listener for the payment activity with an empty handler, so a click on its view has no
 * effect.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.View;

class PaymentNoOpButtonListener implements View.OnClickListener {
    final PrepaidCardRefillPaymentActivity activity;

    PaymentNoOpButtonListener(PrepaidCardRefillPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
