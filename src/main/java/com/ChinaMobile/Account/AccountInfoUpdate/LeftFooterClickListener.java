/*
 * Closes the invoice-language screen from the left footer through the activity's onBackPressed.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.view.View;

class LeftFooterClickListener implements View.OnClickListener {
    final EditInvoiceLanguagePostpaidActivity activity;

    LeftFooterClickListener(EditInvoiceLanguagePostpaidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
