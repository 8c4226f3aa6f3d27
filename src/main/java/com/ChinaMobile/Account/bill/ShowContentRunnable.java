/*
 * Shows the no-bill text and hides the bill list; any exception, such as from a null view
 * reference, is swallowed.
 */
package com.ChinaMobile.Account.bill;

import android.view.View;

class ShowContentRunnable implements Runnable {
    final BillDetailFragment fragment;

    ShowContentRunnable(BillDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.noBillText.setVisibility(View.VISIBLE);
            fragment.billList.setVisibility(View.GONE);
        } catch(Exception e) {

        }
    }
}
