/*
 * Back-button handler that routes the tap through the activity's onBackPressed, so any back
 * handling the activity overrides also runs.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final ReservationDetailsRecordsDetailsActivity activity;

	BackClickListener(ReservationDetailsRecordsDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
        this.activity.onBackPressed();		
	}
}
