/*
 * Runs on the UI thread after parsing: redraws the whole menu, then, when SettingsState holds a
 * non-empty user id, scrolls to the position findPosition returns for it and clears that id.
 */
package com.ChinaMobile.v2.view.root.menu;

import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.log.LogStubs;

class ScrollToSectionTask implements Runnable {

	final MenuFragment2 fragment;

	ScrollToSectionTask(MenuFragment2 menuFragment2) {
		this.fragment = menuFragment2;
	}

	@Override
	public void run() {
		if (this.fragment.menuAdapter != null) {
			this.fragment.menuAdapter.notifyDataSetChanged();
		}

		// Scroll to the pending section once, then clear it.
		if (SettingsState.INSTANCE.getUserId() != null && !SettingsState.INSTANCE.getUserId().equals("")) {
			if (this.fragment.menuList != null && this.fragment.menuAdapter != null) {
				int sectionPos = this.fragment.menuAdapter.findPosition(SettingsState.INSTANCE.getUserId());
				LogStubs.logError("sectionPos", "" + sectionPos);
				// Requests a layout before scrolling so the target position reflects the refreshed
				// rows.
				this.fragment.menuList.requestLayout();
				this.fragment.menuList.scrollToPosition(sectionPos);

				SettingsState.INSTANCE.setUserId(null);
			}
		}
	}
}
