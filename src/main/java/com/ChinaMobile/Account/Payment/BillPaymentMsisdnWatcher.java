/*
 * Hands each completed edit of the number field to BillPaymentActivity.updateButtonState; the
 * other two callbacks do nothing.
 */
package com.ChinaMobile.Account.Payment;

import android.text.Editable;
import android.text.TextWatcher;

// Re-checks the submit button whenever the mobile number input changes
class BillPaymentMsisdnWatcher implements TextWatcher {
    final BillPaymentActivity activity;

    BillPaymentMsisdnWatcher(BillPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once the change is applied, so the activity reads the number as it now stands.
        this.activity.updateButtonState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
