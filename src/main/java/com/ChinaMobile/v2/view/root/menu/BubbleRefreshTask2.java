/*
 * Advances every bubble row on the UI thread and redraws only those rows, at the positions
 * parseMenuJson stored in bubblePositions. It does nothing until both the adapter and a non-empty
 * position list exist.
 */
package com.ChinaMobile.v2.view.root.menu;

import com.ChinaMobile.v2.view.root.holder.RowData;

class BubbleRefreshTask2 implements Runnable {

	final MenuFragment2 fragment;

	BubbleRefreshTask2(MenuFragment2 menuFragment2) {
		this.fragment = menuFragment2;
	}

	@Override
	public void run() {

		if (this.fragment.menuAdapter != null && this.fragment.bubblePositions != null && this.fragment.bubblePositions.size() > 0) {
			for (int i = 0; i < this.fragment.bubblePositions.size(); i++) {
				RowData data = this.fragment.menuAdapter.getItem(this.fragment.bubblePositions.get(i));
				if (data != null) {
					data.advance();
					this.fragment.menuAdapter.notifyItemChanged(this.fragment.bubblePositions.get(i));
				}
			}
		}
	}
}
