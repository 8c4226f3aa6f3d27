/*
 * Runnable that enables mapButton and hides mapButtonDim once the area, district and place indexes
 * are all set, and that disables the button and shows the dim while any of them is -1; both views
 * are null-checked.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

/** Enables the map button only when area, district and place are all selected. */
class UpdateSubmitStateTask implements Runnable {
    final ReservationDetailsActivity activity;

    UpdateSubmitStateTask(ReservationDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // -1 marks an unselected index, which is the same condition SubmitClickListener checks
            // before it looks for a match.
            if (activity.selectedAreaIndex == -1 || activity.selectedDistrictIndex == -1 || activity.selectedPlaceIndex == -1) {
                if (activity.mapButton != null) {
                    activity.mapButton.setEnabled(false);
                }
                if (activity.mapButtonDim != null) {
                    activity.mapButtonDim.setVisibility(View.VISIBLE);
                }
            } else {
                if (activity.mapButton != null) {
                    activity.mapButton.setEnabled(true);
                }
                if (activity.mapButtonDim != null) {
                    activity.mapButtonDim.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
