/*
 * Posted to the UI thread after parsing to refresh the usage list and resize the ListView to fit
 * its rows. It does nothing once the adapter is released.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import com.ChinaMobile.helpers.ViewUtil;

class UpdateListRunnable implements Runnable {
    final UsageEnquiryFragment fragment;

    UpdateListRunnable(UsageEnquiryFragment fragment){
        this.fragment = fragment;
    }

    public void run() {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();

            ViewUtil.fitListViewHeight(fragment.listView);
        }
    }
}
