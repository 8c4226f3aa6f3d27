package com.ChinaMobile.Main.iReserve;

import com.ChinaMobile.helpers.ViewUtil;

/**
 * The region, district and outlet lists were emptied (new step data): the region and district
 * texts are cleared, the outlet list shows nothing, and an outlet chosen before is dropped, so a
 * new one must be picked.
 */
class ClearRunnable implements Runnable {

	final IReserveDetailsPersonalInfoActivity activity;

	ClearRunnable(IReserveDetailsPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ReserveDataHolder.getInstance().setOutletCode("");
		ReserveDataHolder.getInstance().setOutletDesc("");
		if (activity.outletBtn1Text != null) {
			activity.outletBtn1Text.setText("");
		}
		if (activity.outletBtn2Text != null) {
			activity.outletBtn2Text.setText("");
		}
		if (activity.outletAdapter != null) {
			activity.outletAdapter.notifyDataSetChanged();
			if (activity.outletListView != null) {
				ViewUtil.fitListViewHeight(activity.outletListView);
			}
		}
	}
}
