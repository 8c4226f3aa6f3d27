/*
 * Limits amount input to five integer digits and two decimals, then stores each accepted value
 * into the account whose msisdn matches the edited field's tag and refreshes the total. Each
 * trimming s.replace re-enters afterTextChanged, so a value is stored only on the pass where the
 * text needs no more trimming.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;
import java.util.HashMap;

class AmountTextWatcher implements TextWatcher {
    final AssociateBillPaymentActivity activity;
    AmountTextWatcher(AssociateBillPaymentActivity host) {
        this.activity = host;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        // A leading zero before another digit, or a leading dot, is dropped one character per
        // pass: "05" becomes "5", "0.5" is kept, ".5" becomes "5".
        if ((temp.startsWith("0") && temp.length() > 1 && !temp.startsWith("0.")) || temp.startsWith(".")) {
            s.replace(0, 1, "");
            temp = s.toString();
        } else {
            int posNumberDot = temp.indexOf(".");
            int tempLength = temp.length();
            // More than five digits before the dot removes the dot and all after it: "123456.7"
            // becomes "123456", which the next pass cuts to "12345".
            if (posNumberDot > 5) {
                s.replace(posNumberDot, tempLength, "");
                temp = s.toString();
            } else {
                // at most 5 integer digits without a dot, at most 2 decimals with one
                if (posNumberDot < 0) {
                    // E.g. "123456" becomes "12345"; the return leaves storing to the re-entered
                    // call.
                    if (tempLength > 5) {
                        s.replace(5, tempLength, "");
                        temp = s.toString();
                        return;
                    }
                } else if (tempLength - posNumberDot > 3) {
                    s.replace(posNumberDot + 3, tempLength, "");
                    temp = s.toString();
                    return;
                }
                // Only the field registered by AmountFocusListener updates an account.
                if (activity.amountEdit != null) {
                    String activeMsisdn = (String) activity.amountEdit.getTag();
                    for (int i = 0; i < activity.accountList.size(); i++) {
                        HashMap<String, Object> account = activity.accountList.get(i);
                        if (activeMsisdn.equals((String)account.get("msisdn"))) {
                            try {
                                BigDecimal inputAmount = new BigDecimal(temp);
                                // Stored as a plain decimal string; an empty field fails parsing
                                // and stores "0".
                                account.put("amount", (new BigDecimal(temp)).toPlainString());
                            } catch (Exception e) {
                                account.put("amount", "0");
                            }
                            activity.refreshTotal();
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
