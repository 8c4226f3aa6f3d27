/*
 * Timer task fired by startRefreshTimer; unless the fragment is paused, it asks showBubbles to
 * animate the bubble rows.
 */
package com.ChinaMobile.v2.view.root.menu;

import java.util.TimerTask;

class MenuRefreshTask2 extends TimerTask {

    final MenuFragment3 menuFragment;

    MenuRefreshTask2(MenuFragment3 menuFragment){
        super();
        this.menuFragment = menuFragment;
    }

    @Override
    public void run() {
        if (!menuFragment.paused)
            menuFragment.showBubbles();
    }
}
