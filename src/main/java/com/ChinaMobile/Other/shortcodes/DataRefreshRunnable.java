/*
 * Posted to the UI thread to redraw the category list after items change, then resize the list
 * view to fit its rows.
 */
package com.ChinaMobile.Other.shortcodes;

import com.ChinaMobile.helpers.ViewUtil;

class DataRefreshRunnable implements Runnable {

    final ShortCodesFragment fragment;

    DataRefreshRunnable(ShortCodesFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {

        // Adapter stays null until onCreateView runs.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();

            ViewUtil.fitListViewHeight(fragment.listView);
        }
    }
}
