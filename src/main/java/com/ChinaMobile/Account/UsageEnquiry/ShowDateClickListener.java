/*
 * Shows the last-update date on every usage row: it sets isShowDate in each usageRows map,
 * refreshes the list and hides the more button. With no rows nothing changes, the button included.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.view.View;

import com.ChinaMobile.helpers.ViewUtil;

import java.util.HashMap;

class ShowDateClickListener implements View.OnClickListener {

    final UsageEnquiryTierDetailsActivity owner;

    ShowDateClickListener(final UsageEnquiryTierDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {

        if (owner.usageRows != null && owner.usageRows.size() > 0) {
            for (int i = 0; i < owner.usageRows.size(); i++) {

                @SuppressWarnings("unchecked") final HashMap<String, Object> row = owner.usageRows.get(i);
                row.put("isShowDate", true);
                // Writes back the same map that put already changed.
                owner.usageRows.set(i, row);

            }

            if (owner.table2Adapter != null) {
                owner.table2Adapter.notifyDataSetChanged();
                ViewUtil.fitListViewHeight(owner.table2List);
            }

            owner.table2MoreButton.setVisibility(View.GONE);
        }

    }
}
