/*
 * Runs on the UI thread after each parseMenu. It refreshes the whole adapter, then, if a non-empty
 * user id is stored, scrolls to the row the adapter finds for that id.
 */
package com.ChinaMobile.v2.view.root.menu;

import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.log.LogStubs;

class MenuScrollTask implements Runnable {

    final MenuFragment3 menuFragment;

    MenuScrollTask(MenuFragment3 menuFragment){
        this.menuFragment = menuFragment;
    }

    @Override
    public void run() {

        if(menuFragment.menuAdapter != null){
            menuFragment.menuAdapter.notifyDataSetChanged();
        }

        if(SettingsState.INSTANCE.getUserId() != null && !SettingsState.INSTANCE.getUserId().equals("")) {
            if (menuFragment.menuRecyclerView != null && menuFragment.menuAdapter != null) {
                int sectionPos = menuFragment.menuAdapter.findPosition(SettingsState.INSTANCE.getUserId());
                LogStubs.logError("sectionPos", ""+sectionPos);
                // A layout is requested before scrolling so the refreshed rows are measured first.
                menuFragment.menuRecyclerView.requestLayout();
                menuFragment.menuRecyclerView.scrollToPosition(sectionPos);
                // Clearing the id makes the scroll happen once; later parses only refresh.
                SettingsState.INSTANCE.setUserId(null);
            }
        }
    }
}
