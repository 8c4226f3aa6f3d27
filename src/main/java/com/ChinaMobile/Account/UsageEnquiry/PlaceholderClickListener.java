/*
 * Click listener with an empty onClick: a view given it takes clicks and does nothing.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {

    final UsageEnquiryTierDetailsActivity owner;

    PlaceholderClickListener(final UsageEnquiryTierDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {

    }
}
