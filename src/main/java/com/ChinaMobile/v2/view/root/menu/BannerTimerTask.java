/*
 * Runs on the fragment's Timer thread at each tick and asks the home fragment to refresh its
 * bubble rows, skipping ticks while the fragment is paused.
 */
package com.ChinaMobile.v2.view.root.menu;

import java.util.TimerTask;

class BannerTimerTask extends TimerTask {
    final com.ChinaMobile.v2.view.root.menu.HomeFragment fragment;

    BannerTimerTask(com.ChinaMobile.v2.view.root.menu.HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!this.fragment.paused) {
            this.fragment.refreshBubbles();
        }

    }
}
