/*
 * UI-thread task that sets the group 1 row 2 title from its string resource, skipping when that
 * view is not bound.
 */
package com.ChinaMobile.Service.Reservation;

import com.ChinaMobile.R;

class SetTitleOneTask implements Runnable {
	final ReservationDetailsActivity activity;

	SetTitleOneTask(ReservationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.group1Row2Title != null) {
			this.activity.group1Row2Title.setText(this.activity.getResources().getString(R.string.service_reservation_details_title_t1_r2));
		}
	}
}
