/*
 * Refreshes the destination list on the UI thread after parseResponse has rebuilt the fragment's
 * items.
 */
package com.ChinaMobile.Applications.RoamingManager.RoamingTips;

import com.ChinaMobile.helpers.ViewUtil;

class DestinationInfoUpdater implements Runnable {

	final DestinationInfoFragment fragment;

	DestinationInfoUpdater(DestinationInfoFragment roamingTipsFragment) {
		this.fragment = roamingTipsFragment;
	}

	@Override
	public void run() {
		// The adapter is null once the fragment is destroyed, so the refresh is skipped. Otherwise
		// the list height is refit to the new rows.
		if(fragment.adapter != null){
			fragment.adapter.notifyDataSetChanged();
			ViewUtil.fitListViewHeight(fragment.listView);
		}
	}
}
