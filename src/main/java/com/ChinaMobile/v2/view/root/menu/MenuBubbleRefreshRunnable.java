/*
 * Posted to the UI thread by MenuFragment.refreshBubbles on each unpaused timer tick, it advances
 * each row at bubblePositions and notifies that position so its view rebinds.
 */
package com.ChinaMobile.v2.view.root.menu;

import com.ChinaMobile.v2.view.root.holder.RowData;

class MenuBubbleRefreshRunnable implements Runnable {

    final MenuFragment menuFragment;

    MenuBubbleRefreshRunnable(MenuFragment fragment) {
        menuFragment = fragment;
    }

    @Override
    public void run() {
        // Nothing happens while the adapter is unset or before a parse has filled bubblePositions.
        if (menuFragment.adapter != null && menuFragment.bubblePositions != null && menuFragment.bubblePositions.size() > 0) {
            for (int x = 0; x < menuFragment.bubblePositions.size(); x++) {
                RowData item = menuFragment.adapter.getItem(menuFragment.bubblePositions.get(x));
                if (item != null) {
                    item.advance();
                    menuFragment.adapter.notifyItemChanged(menuFragment.bubblePositions.get(x));
                }
            }
        }
    }
}
