/*
 * Submit button handler for the payment page. It hides the keyboard for both fields. When the
 * activity reports valid input, it normalises the amount and rejects anything above 20000 with an
 * alert. With a network it sets step to 1 and starts the delayed load; without one it shows
 * "no_internet".
 */
package com.ChinaMobile.Account.Payment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;

import java.math.BigDecimal;

// Submit button click listener for BillPaymentActivity
class PaymentSubmitClickListener implements View.OnClickListener {
    final BillPaymentActivity activity;

    PaymentSubmitClickListener(BillPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.activity.msisdnEditText.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(this.activity.amountEditText.getWindowToken(), 0);
        if (this.activity.isInputValid()) {
            // A bare dot is padded so the amount parses: ".5" becomes "0.5" and "12." becomes
            // "12.0".
            if (this.activity.amount.startsWith(".")) {
                // The padded value is written back to activity.amount, which
                // PaymentCheckingLauncher reads later.
                this.activity.amount = "0" + this.activity.amount;
            }
            if (this.activity.amount.endsWith(".")) {
                this.activity.amount = this.activity.amount + "0";
            }
            try {
                BigDecimal amountDecimal = new BigDecimal(this.activity.amount);
                BigDecimal maxAmount = new BigDecimal("20000");
                // The limit is inclusive: "20000" passes, while "20000.01" shows the alert and
                // stops.
                if (amountDecimal.compareTo(maxAmount) > 0) {
                    this.activity.showAlertTextWithListeners(
                            R.string.system_alert,
                            this.activity.getResources().getString(
                                    R.string.acc_associate_bill_payment_greater_than_max_amount) + "20000",
                            true, false,
                            new DialogDismissListener(this.activity), null);
                    return;
                }
            } catch (Exception e) {
                // An amount that cannot be parsed stops the submission
                return;
            }
            if (HttpUtil.isNetworkAvailable()) {
                this.activity.step = 1;
                this.activity.loadDataDelayed();
            } else {
                this.activity.showErrorMessage("no_internet");
            }
        }
    }
}
