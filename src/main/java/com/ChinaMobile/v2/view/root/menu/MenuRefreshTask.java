/*
 * Timer task from startRefreshTimer; on each tick it refreshes the bubbles unless the fragment is
 * paused.
 */
package com.ChinaMobile.v2.view.root.menu;

import java.util.TimerTask;

class MenuRefreshTask extends TimerTask {

    final MenuFragment menuFragment;

    MenuRefreshTask(MenuFragment fragment) {
        menuFragment = fragment;
    }

    @Override
    public void run() {
        if (!menuFragment.paused) {
            menuFragment.refreshBubbles();
        }
    }
}
