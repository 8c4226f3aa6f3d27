/*
 * Opens the shop map for the activity's reservation; a tap while reservation is still null does
 * nothing, so openShopMap is not reached without one.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final ReservationDetailsRecordsDetailsActivity activity;

	ConfirmClickListener(ReservationDetailsRecordsDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (this.activity.reservation != null) {
			this.activity.openShopMap();
		}
		
	}
}
