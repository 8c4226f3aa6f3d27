/*
 * Click handler that asks the activity to find the reservation matching the chosen area, district
 * and place, and opens the shop location map when a match is found.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

/** Looks up the reservation for the current selection and opens its location map. */
class SubmitClickListener implements View.OnClickListener {
    final ReservationDetailsActivity activity;

    SubmitClickListener(ReservationDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.selectedAreaIndex != -1 && activity.selectedDistrictIndex != -1 && activity.selectedPlaceIndex != -1) {
            activity.findMatchingReservation();
        } else {
            // A missing selection clears matchedReservation, so an earlier match cannot open the
            // map.
            activity.matchedReservation = null;
        }
        if (activity.matchedReservation != null) {
            activity.openShopLocationMap();
        }
    }
}
