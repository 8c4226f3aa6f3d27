/*
 * Runs on the UI thread, posted by refreshBubbles, and advances each Bubble row listed in the
 * fragment's bubblePositions. It then tells the menu adapter that only those positions changed, so
 * each one rebinds alone instead of the whole grid.
 */
package com.ChinaMobile.v2.view.root.menu;

import com.ChinaMobile.v2.view.root.holder.RowData;

class BubbleRefreshTask implements Runnable {
    final com.ChinaMobile.v2.view.root.menu.HomeFragment fragment;

    BubbleRefreshTask(com.ChinaMobile.v2.view.root.menu.HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.menuAdapter != null && this.fragment.bubblePositions != null && this.fragment.bubblePositions.size() > 0) {
            for(int i = 0; i < this.fragment.bubblePositions.size(); ++i) {
                RowData row = this.fragment.menuAdapter.getItem(this.fragment.bubblePositions.get(i));
                // A position with no row at it is skipped, neither advanced nor notified.
                if (row != null) {
                    row.advance();
                    this.fragment.menuAdapter.notifyItemChanged(this.fragment.bubblePositions.get(i));
                }
            }
        }

    }
}
