/*
 * Tracks which per-account amount field is being edited and normalises it when focus leaves. On
 * focus the field becomes the activity's amountEdit, which AmountTextWatcher and the back and pay
 * listeners read; on blur its text is rewritten in plain decimal form for the matching account,
 * the total refreshed, then amountEdit cleared.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.view.View;

import com.ChinaMobile.CustomView.CustomClearableNoMenuEditText;

import java.math.BigDecimal;
import java.util.HashMap;

class AmountFocusListener implements View.OnFocusChangeListener {
    final AssociateBillPaymentActivity activity;
    AmountFocusListener(AssociateBillPaymentActivity host) {
        this.activity = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            activity.amountEdit = (CustomClearableNoMenuEditText) v;
        } else {
            if (activity.amountEdit != null) {
                // The field's tag holds the msisdn of the account row it edits, matched against
                // each account's "msisdn" entry.
                String activeMsisdn = (String) activity.amountEdit.getTag();
                for (int i = 0; i < activity.accountList.size(); i++) {
                    HashMap<String, Object> account = activity.accountList.get(i);
                    if (activeMsisdn.equals((String)account.get("msisdn"))) {
                        try {
                            BigDecimal inputAmount = new BigDecimal(activity.amountEdit.getText().toString());
                            // Rewrites the text in canonical form, e.g. "12." becomes "12";
                            // setText also runs AmountTextWatcher, which stores the new amount.
                            activity.amountEdit.setText(inputAmount.toPlainString());
                        } catch (Exception e) {
                            // Empty or unparsable text resets both the account amount and the
                            // field to 0.
                            account.put("amount", "0");
                            activity.amountEdit.setText("0");
                        }
                        activity.refreshTotal();
                        break;
                    }
                }
            }
            // Cleared only after the setText calls above, so the watcher still finds the field
            // while they run.
            activity.amountEdit = null;
        }
    }
}
