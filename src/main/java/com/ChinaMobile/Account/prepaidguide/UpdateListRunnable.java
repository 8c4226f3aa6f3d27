/*
 * Refreshes the user guide list after parsing: it notifies the adapter and resizes the list view
 * to fit all rows, and does nothing while the adapter is null.
 */
package com.ChinaMobile.Account.prepaidguide;

import com.ChinaMobile.helpers.ViewUtil;

class UpdateListRunnable implements Runnable {
    final UserGuideFragment fragment;

    UpdateListRunnable(UserGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if( fragment.adapter != null ) {
            fragment.adapter.notifyDataSetChanged();
            ViewUtil.fitListViewHeight(fragment.listView);
        }
    }
}
