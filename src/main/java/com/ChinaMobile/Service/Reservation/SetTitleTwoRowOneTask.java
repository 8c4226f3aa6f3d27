/*
 * UI-thread task that sets the group 2 row 1 title from its string resource, skipping when that
 * view is not bound.
 */
package com.ChinaMobile.Service.Reservation;

import com.ChinaMobile.R;

class SetTitleTwoRowOneTask implements Runnable {
	final ReservationDetailsActivity activity;

	SetTitleTwoRowOneTask(ReservationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.group2Row1Title != null) {
			this.activity.group2Row1Title.setText(this.activity.getResources().getString(R.string.service_reservation_details_title_t2_r1));
		}
	}
}
