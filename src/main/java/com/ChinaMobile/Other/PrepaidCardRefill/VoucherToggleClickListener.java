/*
 * Shows or hides the recent-numbers list. A visible list is hidden, and a hidden one is shown only
 * when it has at least one number. Either way, a refresh is posted to the UI thread.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.View;

class VoucherToggleClickListener implements View.OnClickListener {
    final PrepaidCardRefillVoucherActivateActivity activity;

    VoucherToggleClickListener(PrepaidCardRefillVoucherActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.recentNumbersList.isShown()) {
            activity.recentNumbersList.setVisibility(View.GONE);
        } else if (activity.recentNumbers != null && activity.recentNumbers.size() > 0) {
            activity.recentNumbersList.setVisibility(View.VISIBLE);
        }

        activity.runOnUiThread(new VoucherRefreshRunnable(this));
    }
}
