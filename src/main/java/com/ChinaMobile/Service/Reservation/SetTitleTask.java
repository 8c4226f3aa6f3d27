/*
 * UI-thread task that labels group 2 row 2 with the title string, a space, the selected time label
 * and its registered suffix, once a time has been selected.
 */
package com.ChinaMobile.Service.Reservation;

import com.ChinaMobile.R;

class SetTitleTask implements Runnable {
	final ReservationDetailsActivity activity;

	SetTitleTask(ReservationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Any exception, such as an index outside group5Labels, is printed and leaves the title
		// unchanged.
		try {
			if ( this.activity.group2Row2Title != null) {
				if (this.activity.group5Labels != null) {
					if (this.activity.selectedTimeIndex != -1) {
						this.activity.group2Row2Title.setText(this.activity.getResources().getText(R.string.service_reservation_details_title_t2_r2_value) + 
								" " +this.activity.group5Labels.get(this.activity.selectedTimeIndex) +
								this.activity.getRegisteredSuffix(this.activity.selectedTimeIndex)
								);
					}
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
