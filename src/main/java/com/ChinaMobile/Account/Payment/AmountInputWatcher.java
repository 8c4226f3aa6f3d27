/*
 * Cleans the amount field after every edit. It strips leading zeros and dots, then trims either
 * the integer part or the decimals. Finally it asks the activity to refresh its button state from
 * the result.
 */
package com.ChinaMobile.Account.Payment;

import android.text.Editable;
import android.text.TextWatcher;

// Limits the amount input to five integer digits and two decimals, without leading zeros or dots
class AmountInputWatcher implements TextWatcher {
    final BillPaymentActivity activity;

    AmountInputWatcher(BillPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString();

        // A lone "0" and a "0." prefix are kept; for example "007" becomes "7" and ".5" becomes
        // "5".
        while ((input.startsWith("0") && input.length() > 1 && !input.startsWith("0."))
                || input.startsWith(".")) {
            s.replace(0, 1, "");
            input = s.toString();
        }

        int dotIndex = input.indexOf(".");
        int len = input.length();

        // A dot after the fifth character is dropped together with everything after it.
        if (dotIndex > 5) {
            s.replace(dotIndex, len, "");
            input = s.toString();
        } else if (dotIndex < 0) {
            if (len > 5) {
                // Without a dot, "1234567" is cut to "12345".
                s.replace(5, len, "");
                input = s.toString();
            }
        } else if (len - dotIndex > 3) {
            // Keeps two decimals: "12.345" has its dot at 2 and length 6, so it is cut from index
            // 5 to "12.34".
            s.replace(dotIndex + 3, len, "");
            input = s.toString();
        }

        this.activity.updateButtonState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
