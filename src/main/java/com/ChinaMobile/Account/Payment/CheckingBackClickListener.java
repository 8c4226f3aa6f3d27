/*
 * Back button handler for the checking page. It hides the soft keyboard tied to the number field's
 * window, then runs the activity's normal back navigation.
 */
package com.ChinaMobile.Account.Payment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// Back button click listener for BillPaymentCheckingActivity
class CheckingBackClickListener implements View.OnClickListener {
    final BillPaymentCheckingActivity activity;

    CheckingBackClickListener(BillPaymentCheckingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager)
                this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed before leaving so it does not stay open after the page goes back.
        imm.hideSoftInputFromWindow(this.activity.msisdnEditText.getWindowToken(), 0);
        this.activity.onBackPressed();
    }
}
