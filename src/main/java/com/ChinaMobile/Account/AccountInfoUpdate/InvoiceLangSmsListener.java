/*
 * Handles taps on the two SMS language rows by setting the activity's smsLang and redrawing that
 * table.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.view.View;

class InvoiceLangSmsListener implements View.OnClickListener {
    final EditInvoiceLanguagePostpaidActivity activity;

    InvoiceLangSmsListener(EditInvoiceLanguagePostpaidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the Chinese and English SMS rows use this listener, so any view other than the
        // Chinese row selects "e".
        if (v == activity.smsLangChineseRow) {
            activity.smsLang = "c";
            activity.updateSmsLangUi();
        } else {
            activity.smsLang = "e";
            activity.updateSmsLangUi();
        }
    }
}
