/*
 * Back button for the bill payment screen: hides the soft keyboard if an amount field is being
 * edited, then goes back as the system key would.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BackClickListener implements View.OnClickListener {
    final AssociateBillPaymentActivity activity;
    BackClickListener(AssociateBillPaymentActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View v) {
        // amountEdit is set only while a field has focus, so its window token is the one the
        // keyboard belongs to.
        if (activity.amountEdit != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.amountEdit.getWindowToken(), 0);
        }
        activity.onBackPressed();
    }
}
