/*
 * Runnable posted to the UI thread after the guide is parsed. It redraws the list and resizes the
 * ListView to fit its rows, and does nothing once the adapter has been cleared.
 */
package com.ChinaMobile.Other.userguide;

import com.ChinaMobile.helpers.ViewUtil;

class GuideListRefresher implements Runnable {

    final UserGuideFragment activity;

    GuideListRefresher(UserGuideFragment ugf) {
        activity = ugf;
    }

    public void run() {
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
            ViewUtil.fitListViewHeight(activity.listView);
        }
    }
}
