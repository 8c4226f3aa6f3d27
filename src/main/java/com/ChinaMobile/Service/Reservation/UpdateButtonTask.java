/*
 * UI-thread task that sets the state of the footer's right button for the selected time.
 * isTimeSelectable decides only when group2Row2Title, group5Labels, footerRightDim and
 * footerRightLayout are all set, selectedTimeIndex is not -1 and isUpdate is false; a false result
 * disables the button and shows footerRightDim. Every other path enables the button and hides
 * footerRightDim.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

class UpdateButtonTask implements Runnable {
	final ReservationDetailsActivity activity;

	UpdateButtonTask(ReservationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.group2Row2Title != null) {
			if (this.activity.group5Labels != null) {
				if (this.activity.selectedTimeIndex != -1) {
					if (this.activity.footerRightDim != null) {
						if (this.activity.footerRightLayout != null) {
							if (!this.activity.isUpdate) {
								// For example, with selectedTimeIndex 2 and isTimeSelectable(2)
								// false, the button is disabled and footerRightDim becomes
								// visible.
								if (this.activity.isTimeSelectable(this.activity.selectedTimeIndex)) {
									this.activity.footerRightLayout.setEnabled(true);
									this.activity.footerRightDim.setVisibility(View.GONE);	
								} else {
									this.activity.footerRightLayout.setEnabled(false);
									this.activity.footerRightDim.setVisibility(View.VISIBLE);
								}
							} else {
								this.activity.footerRightLayout.setEnabled(true);
								this.activity.footerRightDim.setVisibility(View.GONE);
							}
						} else {
							this.activity.footerRightLayout.setEnabled(true);
							this.activity.footerRightDim.setVisibility(View.GONE);
						}
					} else {
						this.activity.footerRightLayout.setEnabled(true);
						this.activity.footerRightDim.setVisibility(View.GONE);
					}
				} else {
					this.activity.footerRightLayout.setEnabled(true);
					this.activity.footerRightDim.setVisibility(View.GONE);
				}
			} else {
				this.activity.footerRightLayout.setEnabled(true);
				this.activity.footerRightDim.setVisibility(View.GONE);
			}

		} else {
			this.activity.footerRightLayout.setEnabled(true);
			this.activity.footerRightDim.setVisibility(View.GONE);
		}
	}
}
