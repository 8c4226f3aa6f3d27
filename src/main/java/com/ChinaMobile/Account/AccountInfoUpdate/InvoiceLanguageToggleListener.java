/*
 * Click listener for the invoice language rows: the Chinese row sets billLang to "c" and any other
 * view sets it to "e". The editor then redraws its language UI from that value.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.view.View;

class InvoiceLanguageToggleListener implements View.OnClickListener {
    final EditInvoiceLanguagePostpaidActivity activity;

    InvoiceLanguageToggleListener(EditInvoiceLanguagePostpaidActivity editInvoiceLanguagePostpaidActivity) {
        this.activity = editInvoiceLanguagePostpaidActivity;
    }

    @Override
    public void onClick(View v) {
        if (v == this.activity.billLangChineseRow) {
            this.activity.billLang = "c";
            this.activity.updateBillLangUi();
            return;
        }
        this.activity.billLang = "e";
        this.activity.updateBillLangUi();
    }
}
