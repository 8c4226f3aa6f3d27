/*
 * Runnable that copies the group3Labels entry at selectedPlaceIndex into group1Row3Title; with no
 * view, no labels or an index of -1 it does nothing, and an out-of-range index is caught and
 * printed.
 */
package com.ChinaMobile.Service.Reservation;

/** Shows the selected group-3 label. */
class SetThirdTextTask implements Runnable {
    final ReservationDetailsActivity activity;

    SetThirdTextTask(ReservationDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.group1Row3Title != null && activity.group3Labels != null && activity.selectedPlaceIndex != -1) {
                activity.group1Row3Title.setText(activity.group3Labels.get(activity.selectedPlaceIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
