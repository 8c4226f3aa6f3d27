/*
 * Refreshes the roaming tips list on the UI thread after parseResponse has rebuilt the fragment's
 * items.
 */
package com.ChinaMobile.Applications.RoamingManager.RoamingTips;

import com.ChinaMobile.helpers.ViewUtil;

class RoamingTipsUpdater implements Runnable {

	final RoamingTipsFragment fragment;

	RoamingTipsUpdater(RoamingTipsFragment roamingTipsFragment) {
		this.fragment = roamingTipsFragment;
	}

	@Override
	public void run() {
		// Skipped once the fragment's adapter is cleared on destroy. Otherwise the list height is
		// refit to the new rows.
		if(fragment.adapter != null){
			fragment.adapter.notifyDataSetChanged();
			ViewUtil.fitListViewHeight(fragment.listView);
		}
	}
}
