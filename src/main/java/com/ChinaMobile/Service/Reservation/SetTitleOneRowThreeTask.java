/*
 * UI-thread task that sets the group 1 row 3 title from its string resource, skipping when that
 * view is not bound.
 */
package com.ChinaMobile.Service.Reservation;

import com.ChinaMobile.R;

class SetTitleOneRowThreeTask implements Runnable {
	final ReservationDetailsActivity activity;

	SetTitleOneRowThreeTask(ReservationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.group1Row3Title != null) {
			this.activity.group1Row3Title.setText(this.activity.getResources().getString(R.string.service_reservation_details_title_t1_r3));
		}
	}
}
