/*
 * Click handler on the voucher screen that checks connectivity first. With a network it calls the
 * activity's loadDataDelayed; without one it shows the no_internet error.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.View;

import com.ChinaMobile.v2.utility.http.HttpUtil;

class VoucherNetworkClickListener implements View.OnClickListener {
    final PrepaidCardRefillVoucherActivateActivity activity;
    VoucherNetworkClickListener(PrepaidCardRefillVoucherActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (HttpUtil.isNetworkAvailable()) {
            activity.loadDataDelayed();
        } else {
            activity.showErrorMessage("no_internet");
        }
    }
}
