/*
 * Runnable that copies the group1Labels entry at selectedAreaIndex into group1Row1Title; with no
 * view, no labels or an index of -1 it does nothing, and an out-of-range index is caught and
 * printed.
 */
package com.ChinaMobile.Service.Reservation;

/** Shows the selected group-1 label. */
class SetFirstTextTask implements Runnable {
    final ReservationDetailsActivity activity;

    SetFirstTextTask(ReservationDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.group1Row1Title != null && activity.group1Labels != null && activity.selectedAreaIndex != -1) {
                activity.group1Row1Title.setText(activity.group1Labels.get(activity.selectedAreaIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
