/*
 * Starts the passcode check before the summary screen shows other accounts' balances;
 * PasscodeCallback receives the outcome and navigates on success.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.view.View;

import com.ChinaMobile.v2.view.auth.passcode.PassCodeDispatcher;

class PasscodeClickListener implements View.OnClickListener {
    final AssociateBillSummaryActivity activity;
    PasscodeClickListener(AssociateBillSummaryActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View v) {
        PassCodeDispatcher.INSTANCE.postQuery(activity.getBaseActivity(), new PasscodeCallback(this));
    }
}
