/*
 * Switches the bill screen to its empty state, showing noBillText and hiding billList, and ignores
 * any exception thrown while views are missing.
 */
package com.ChinaMobile.Account.bill;

import android.view.View;

class ShowEmptyStateRunnable implements Runnable{
    final BillDetailFragment fragment;

    ShowEmptyStateRunnable(BillDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run(){
        try {
            fragment.noBillText.setVisibility(View.VISIBLE);
            fragment.billList.setVisibility(View.GONE);
        } catch(Exception e) {

        }
    }
}
