/*
 * Closes the invoice-language screen when the back icon is tapped, as if the device back key were
 * pressed.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final EditInvoiceLanguagePostpaidActivity activity;

    BackClickListener(EditInvoiceLanguagePostpaidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
