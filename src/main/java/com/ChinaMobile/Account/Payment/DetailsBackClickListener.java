/*
 * Back button handler for the finished details page; it only runs the activity's normal back
 * navigation.
 */
package com.ChinaMobile.Account.Payment;

import android.view.View;

// Back button listener for BillPaymentDetailsFinishActivity
class DetailsBackClickListener implements View.OnClickListener {
    final BillPaymentDetailsFinishActivity activity;

    DetailsBackClickListener(BillPaymentDetailsFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
