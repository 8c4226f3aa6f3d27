/*
 * Copies the fragment's cut-off date, balance, ppsid, latest payment date and payment link remark
 * into their row text views, and shows the payment link row and its separator only when
 * showPaymentLink is set.
 */
package com.ChinaMobile.Account.bill;

import android.view.View;

class UpdateTextRunnable implements Runnable {
    final BillDetailFragment fragment;

    UpdateTextRunnable(BillDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // An exception on any row skips every later row, leaving those unset.
        try {
            fragment.row1Value.setText(fragment.cutOffDate);
            fragment.row2Value.setText(fragment.accountBalance);
            fragment.row3Value.setText(fragment.ppsid);
            fragment.row4Value.setText(fragment.latestPaymentDate);
            fragment.row7Value.setText(fragment.paymentLinkRemark);

            if (fragment.showPaymentLink) {
                fragment.row7Layout.setVisibility(View.VISIBLE);
                fragment.separator.setVisibility(View.VISIBLE);
            } else {
                fragment.row7Layout.setVisibility(View.GONE);
                fragment.separator.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }
}
