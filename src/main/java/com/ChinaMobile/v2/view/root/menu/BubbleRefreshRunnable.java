/*
 * Advances each bubble row of a MenuFragment4 listed in bubbleIndexes and tells the adapter that
 * those positions changed, so their views rebind.
 */
package com.ChinaMobile.v2.view.root.menu;

import com.ChinaMobile.v2.view.root.holder.RowData;

class BubbleRefreshRunnable implements Runnable{

    final MenuFragment4 exploreFragment;

    BubbleRefreshRunnable(MenuFragment4 fragment){
        exploreFragment = fragment;
    }

    @Override
    public void run() {
        if (exploreFragment.adapter != null && exploreFragment.bubbleIndexes != null && exploreFragment.bubbleIndexes.size() > 0) {
            for (int x = 0; x < exploreFragment.bubbleIndexes.size(); x++) {
                RowData item = exploreFragment.adapter.getItem(exploreFragment.bubbleIndexes.get(x));
                // Positions for which the adapter returns a null row are skipped, and no change
                // notice is sent for them.
                if (item != null) {
                    item.advance();
                    exploreFragment.adapter.notifyItemChanged(exploreFragment.bubbleIndexes.get(x));
                }
            }
        }
    }
}
