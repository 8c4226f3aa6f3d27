/*
 * Runnable that writes the chosen date into group2Row1Title as the value prefix, a space, the
 * group4Labels entry at selectedDateIndex and getFullSuffix for that index.
 */
package com.ChinaMobile.Service.Reservation;

import com.ChinaMobile.R;

/** Shows the selected group-4 date label with its prefix and suffix. */
class SetDateTextTask implements Runnable {
    final ReservationDetailsActivity activity;

    SetDateTextTask(ReservationDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // An index of -1 leaves the title unchanged, and an index past the end of the labels
            // throws an exception that is only printed.
            if (activity.group2Row1Title != null && activity.group4Labels != null && activity.selectedDateIndex != -1) {
                activity.group2Row1Title.setText("" + activity.getResources().getText(R.string.service_reservation_details_title_t2_r1_value) + " " + activity.group4Labels.get(activity.selectedDateIndex) + activity.getFullSuffix(activity.selectedDateIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
