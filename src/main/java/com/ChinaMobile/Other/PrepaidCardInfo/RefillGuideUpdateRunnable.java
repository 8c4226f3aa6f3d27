/*
 * Tells the adapter the lists changed, then hands the list to ViewUtil.fitListViewHeight.
 */
package com.ChinaMobile.Other.PrepaidCardInfo;

import com.ChinaMobile.helpers.ViewUtil;

/** Refreshes the list after the data was parsed. */
class RefillGuideUpdateRunnable implements Runnable {
	final RefillGuideFragment fragment;
	
	RefillGuideUpdateRunnable(RefillGuideFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		// This is skipped while the adapter is null, which stays true until onCreateView builds
		// it.
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
			ViewUtil.fitListViewHeight(fragment.listView);
		}
	}
}
