/*
 * Click listener for the finished details page whose onClick does nothing; the activity reference
 * is stored but never read.
 */
package com.ChinaMobile.Account.Payment;

import android.view.View;

// Click listener of BillPaymentDetailsFinishActivity that does nothing
class DetailsFinishIdleClickListener implements View.OnClickListener {
    final BillPaymentDetailsFinishActivity activity;

    DetailsFinishIdleClickListener(BillPaymentDetailsFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
