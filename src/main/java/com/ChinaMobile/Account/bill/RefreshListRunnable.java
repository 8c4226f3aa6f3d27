/*
 * Delayed step from NotifyAdapterRunnable that resizes the bill list view to fit its rows, skipped
 * while the list view is null.
 */
package com.ChinaMobile.Account.bill;

import com.ChinaMobile.helpers.ViewUtil;

class RefreshListRunnable implements Runnable {
    final NotifyAdapterRunnable parent;

    RefreshListRunnable(NotifyAdapterRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if( parent.fragment.billList != null ){
            ViewUtil.fitListViewHeight(parent.fragment.billList);
        }
    }
}
