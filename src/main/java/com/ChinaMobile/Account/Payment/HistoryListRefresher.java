/*
 * Refreshes the history page from the activity's records and remark. It shows the empty-state text
 * when there are no records, fills in the remark and tells the adapter the list changed.
 */
package com.ChinaMobile.Account.Payment;

import android.view.View;

// Runnable that refreshes the payment history list and remark
class HistoryListRefresher implements Runnable {
    final BillPaymentDetailsHistoryActivity activity;

    HistoryListRefresher(BillPaymentDetailsHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // A null or empty list shows the no-record text.
            this.activity.noRecordText.setVisibility(
                    this.activity.records != null && this.activity.records.size() > 0 ? View.GONE : View.VISIBLE);
            // A null remark becomes an empty string.
            this.activity.remarkText.setText(
                    this.activity.remark != null && !this.activity.remark.equals("") ? this.activity.remark : "");
            // Any exception is swallowed, so a failure silently skips the remaining steps.
            this.activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
}
