/*
 * Runs on the UI thread after a toggle. It notifies the recent-numbers adapter that the data
 * changed, then passes the list view to ViewUtil.fitListViewHeight.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import com.ChinaMobile.helpers.ViewUtil;

class VoucherRefreshRunnable implements Runnable {
    final VoucherToggleClickListener owner;

    VoucherRefreshRunnable(VoucherToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Skipped when the adapter has not been created yet.
        if (owner.activity.recentNumbersAdapter != null) {
            owner.activity.recentNumbersAdapter.notifyDataSetChanged();
            ViewUtil.fitListViewHeight(owner.activity.recentNumbersList);
        }
    }
}
