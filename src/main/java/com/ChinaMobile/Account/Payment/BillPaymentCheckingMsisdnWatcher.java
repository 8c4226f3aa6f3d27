/*
 * Hands each completed edit of the number field to BillPaymentCheckingActivity.updateConfirmState;
 * the watcher keeps no state of its own.
 */
package com.ChinaMobile.Account.Payment;

import android.text.Editable;
import android.text.TextWatcher;

// Re-checks the confirm button whenever the retyped mobile number changes
class BillPaymentCheckingMsisdnWatcher implements TextWatcher {
    final BillPaymentCheckingActivity activity;

    BillPaymentCheckingMsisdnWatcher(BillPaymentCheckingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called after the Editable holds the new text, so the check sees the edited value.
        this.activity.updateConfirmState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
