/*
 * Animates bubble rows. It runs on the UI thread through showBubbles, walks the fragment's
 * bubblePositions, advances each RowData found there and tells the adapter only that position
 * changed.
 */
package com.ChinaMobile.v2.view.root.menu;

import com.ChinaMobile.v2.view.root.holder.RowData;

class MenuBubbleTask implements Runnable{

    final MenuFragment3 menuFragment;

    MenuBubbleTask(MenuFragment3 menuFragment){
        this.menuFragment = menuFragment;
    }

    @Override
    public void run() {
        if(menuFragment.menuAdapter != null && menuFragment.bubblePositions != null && menuFragment.bubblePositions.size() > 0){
            for(int i = 0; i < menuFragment.bubblePositions.size(); i++){
                RowData item = menuFragment.menuAdapter.getItem(menuFragment.bubblePositions.get(i));
                // A position with no item is skipped rather than notified.
                if(item != null) {
                    item.advance();
                    menuFragment.menuAdapter.notifyItemChanged(menuFragment.bubblePositions.get(i));
                }
            }
        }
    }
}
