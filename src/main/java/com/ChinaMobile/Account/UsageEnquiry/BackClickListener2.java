/*
 * Makes a clicked view act as the tier details back button by calling the activity's
 * onBackPressed.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {

    final UsageEnquiryTierDetailsActivity owner;

    BackClickListener2(final UsageEnquiryTierDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {

        owner.onBackPressed();

    }
}
