/*
 * Click listener for the finished details page with an empty onClick; the stored activity field
 * goes unused here.
 */
package com.ChinaMobile.Account.Payment;

import android.view.View;

// Click listener of BillPaymentDetailsFinishActivity that does nothing
class DetailsFinishNoOpClickListener implements View.OnClickListener {
    final BillPaymentDetailsFinishActivity activity;

    DetailsFinishNoOpClickListener(BillPaymentDetailsFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
