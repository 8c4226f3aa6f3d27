/*
 * Refreshes the whole menu list, then scrolls once to the section found for the user id string in
 * SettingsState. parseMenu posts it after each parse.
 */
package com.ChinaMobile.v2.view.root.menu;

import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.log.LogStubs;

class MenuScrollToSectionRunnable implements Runnable{
    final MenuFragment menuFragment;


    MenuScrollToSectionRunnable(MenuFragment fragment){
        menuFragment = fragment;
    }

    @Override
    public void run() {
        //only when adapter is not null
        if (menuFragment.adapter != null) {
            menuFragment.adapter.notifyDataSetChanged();
        }
        //try to scroll item into view
        if(SettingsState.INSTANCE.getUserId() != null && !SettingsState.INSTANCE.getUserId().equals("") && menuFragment.recyclerView != null && menuFragment.adapter != null) {
            // findPosition looks up the stored string; clearing the string afterwards means the
            // scroll happens only once per stored value.
            int sectionPos = menuFragment.adapter.findPosition(SettingsState.INSTANCE.getUserId());
            LogStubs.logError("sectionPos",""+sectionPos);
            menuFragment.recyclerView.requestLayout();
            menuFragment.recyclerView.scrollToPosition(sectionPos);
            SettingsState.INSTANCE.setUserId(null);
        }
    }
}
