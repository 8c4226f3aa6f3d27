/*
 * Timer task for MenuFragment4 that calls refreshMenu on each tick unless the fragment's stopped
 * flag is set.
 */
package com.ChinaMobile.v2.view.root.menu;

import java.util.TimerTask;

class RefreshTask extends TimerTask{

    final MenuFragment4 exploreFragment;

    RefreshTask(MenuFragment4 fragment){
        exploreFragment = fragment;
    }

    @Override
    public void run() {
        if (!exploreFragment.stopped) {
            exploreFragment.refreshMenu();
        }
    }
}
