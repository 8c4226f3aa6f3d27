/*
 * Redraws the bill summary on the UI thread after handleAccountsResponse has filled the accounts
 * and total.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.view.View;

import com.ChinaMobile.R;

import java.math.BigDecimal;

class RefreshSummaryRunnable implements Runnable {
    final AssociateBillSummaryActivity activity;
    RefreshSummaryRunnable(AssociateBillSummaryActivity host) {
        this.activity = host;
    }

    @Override
    public void run(){
        try {
            activity.adapter.notifyDataSetChanged();
            activity.contentLayout.setVisibility(View.VISIBLE);

            // With accounts the total is shown rounded up to cents, e.g. 100.001 as "$100.01", and
            // the pay footer enabled; with none a no-number message shows and the footer stays
            // disabled and dimmed.
            if (activity.accounts.size() > 0) {
                activity.balanceTextView.setText(activity.getResources().getString(R.string.acc_associate_bill_summary_account_balance) + " $" + activity.totalBalance.setScale(2, BigDecimal.ROUND_UP).toPlainString());
                activity.footer.setEnabled(true);
                activity.footerRightDim.setVisibility(View.GONE);
            } else {
                activity.balanceTextView.setText(activity.getResources().getString(R.string.acc_associate_bill_summary_no_number_registered));
                activity.footer.setEnabled(false);
                activity.footerRightDim.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {}
    }
}
