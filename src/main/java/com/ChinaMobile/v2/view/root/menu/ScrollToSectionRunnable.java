/*
 * Works like MenuScrollToSectionRunnable but for MenuFragment4: it notifies the adapter of a full
 * data change, then scrolls menuRecycler to the position found for the stored user id string.
 */
package com.ChinaMobile.v2.view.root.menu;

import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.log.LogStubs;

class ScrollToSectionRunnable implements Runnable{

    final MenuFragment4 exploreFragment;

    ScrollToSectionRunnable(MenuFragment4 fragment) {
        exploreFragment = fragment;
    }

    @Override
    public void run() {
        if (exploreFragment.adapter != null) {
            exploreFragment.adapter.notifyDataSetChanged();
        }
        if(SettingsState.INSTANCE.getUserId() != null && !SettingsState.INSTANCE.getUserId().equals("") && exploreFragment.menuRecycler != null && exploreFragment.adapter != null) {
            int sectionPos = exploreFragment.adapter.findPosition(SettingsState.INSTANCE.getUserId());
            LogStubs.logError("sectionPos", "" + sectionPos);
            exploreFragment.menuRecycler.requestLayout();
            exploreFragment.menuRecycler.scrollToPosition(sectionPos);
            // Cleared so later runs skip the scroll until a new value is stored.
            SettingsState.INSTANCE.setUserId(null);
        }
    }
}
