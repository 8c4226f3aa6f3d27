package com.ChinaMobile.Main.iReserve;

import android.view.View;

import com.ChinaMobile.R;

/**
 * The region and district buttons: each opens its menu (onCreateContextMenu lists the regions or
 * the districts). With nothing to list yet (no account type, or no region chosen) the step data's
 * "alert_regions" or "alert_district" text is shown instead.
 */
class OutletButtonListener implements View.OnClickListener {

	final IReserveDetailsPersonalInfoActivity activity;

	OutletButtonListener(IReserveDetailsPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		boolean region = view == activity.outletBtn1Rel;
		if (region ? (activity.regions == null || activity.regions.isEmpty())
				: (activity.districts == null || activity.districts.isEmpty())) {
			activity.showAlertTextTitle(R.string.system_alert, region ? activity.alertRegions : activity.alertDistrict, true, false);
			return;
		}
		activity.registerForContextMenu(view);
		activity.openContextMenu(view);
		activity.unregisterForContextMenu(view);
	}
}
