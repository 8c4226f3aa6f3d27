/*
 * Back button handler for the payment history page; it only runs the activity's normal back
 * navigation.
 */
package com.ChinaMobile.Account.Payment;

import android.view.View;

// Back button listener for BillPaymentDetailsHistoryActivity
class HistoryBackClickListener implements View.OnClickListener {
    final BillPaymentDetailsHistoryActivity activity;

    HistoryBackClickListener(BillPaymentDetailsHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
