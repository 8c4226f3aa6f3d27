package com.ChinaMobile.Main.iReserve;

import com.ChinaMobile.helpers.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The chosen account type serves another set of outlets than before ("choice_region"): the region
 * menu now offers that account type's "regions", and the district and outlet lists start empty.
 */
class SelectionResetRunnable implements Runnable {

	final IReserveDetailsPersonalInfoActivity activity;

	SelectionResetRunnable(IReserveDetailsPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			int position = Integer.parseInt(activity.reserveInfo.get("section_position").toString());
			if (position >= 0 && activity.regions != null) {
				HashMap choice = (HashMap) ((ArrayList) activity.reserveInfo.get("choices")).get(position);
				if (choice.get("regions") != null) {
					activity.regions.addAll((ArrayList) choice.get("regions"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (activity.outletAdapter != null) {
			activity.outletAdapter.notifyDataSetChanged();
			if (activity.outletListView != null) {
				ViewUtil.fitListViewHeight(activity.outletListView);
			}
		}
	}
}
