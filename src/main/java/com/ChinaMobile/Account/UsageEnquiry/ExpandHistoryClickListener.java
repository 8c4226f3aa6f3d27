/*
 * Expands the collapsed history list on the tier details screen, then hides the button that did
 * it.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.view.View;

import com.ChinaMobile.helpers.ViewUtil;

class ExpandHistoryClickListener implements View.OnClickListener {

    final UsageEnquiryTierDetailsActivity owner;

    ExpandHistoryClickListener(final UsageEnquiryTierDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {

        // HistoryListAdapter.getCount reads this flag to report all rows instead of one, so it
        // must be set before the refresh.
        owner.isUpdating = true;

        if (owner.table3Adapter != null) {
            owner.table3Adapter.notifyDataSetChanged();
            ViewUtil.fitListViewHeight(owner.table3List);
        }

        owner.table3MoreButton.setVisibility(View.GONE);

    }
}
