/*
 * UI-thread task that redraws the sub-list after its view is built. It does nothing once the
 * fragment's adapter has been cleared.
 */
package com.ChinaMobile.Other.userguide;

class SubListRefresher implements Runnable {

    final GuideSubListFragment activity;

    SubListRefresher(GuideSubListFragment ugf) {
        this.activity = ugf;
    }

    public void run() {
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
