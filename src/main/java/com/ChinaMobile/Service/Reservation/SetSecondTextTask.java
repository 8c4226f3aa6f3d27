/*
 * Runnable that copies the group2Labels entry at selectedDistrictIndex into group1Row2Title; with
 * no view, no labels or an index of -1 it does nothing, and an out-of-range index is caught and
 * printed.
 */
package com.ChinaMobile.Service.Reservation;

/** Shows the selected group-2 label. */
class SetSecondTextTask implements Runnable {
    final ReservationDetailsActivity activity;

    SetSecondTextTask(ReservationDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.group1Row2Title != null && activity.group2Labels != null && activity.selectedDistrictIndex != -1) {
                activity.group1Row2Title.setText(activity.group2Labels.get(activity.selectedDistrictIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
