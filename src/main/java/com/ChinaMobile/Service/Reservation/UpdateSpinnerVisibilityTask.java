/*
 * Runnable that shows each of the five dropdown arrows only when its key list holds at least two
 * entries. group1Row1Arrow through group1Row3Arrow pair with group1Keys through group3Keys, and
 * group2Row1Arrow and group2Row2Arrow pair with group4Keys and group5Keys.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

/** Shows a dropdown icon only for groups that have more than one option. */
class UpdateSpinnerVisibilityTask implements Runnable {
    final ReservationDetailsActivity activity;

    UpdateSpinnerVisibilityTask(ReservationDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        // All five checks share one try block, so an exception at one arrow skips every arrow
        // after it, and the exception is only printed.
        try {
            // Example: a list of size 1 hides the arrow, size 2 shows it, and a null list hides it
            // too; the one-or-fewer rule matches the one the context menu listener uses to skip a
            // menu.
            if (activity.group1Row1Arrow == null || activity.group1Keys == null || activity.group1Keys.size() <= 1) {
                activity.group1Row1Arrow.setVisibility(View.GONE);
            } else {
                activity.group1Row1Arrow.setVisibility(View.VISIBLE);
            }

            if (activity.group1Row2Arrow == null || activity.group2Keys == null || activity.group2Keys.size() <= 1) {
                activity.group1Row2Arrow.setVisibility(View.GONE);
            } else {
                activity.group1Row2Arrow.setVisibility(View.VISIBLE);
            }

            if (activity.group1Row3Arrow == null || activity.group3Keys == null || activity.group3Keys.size() <= 1) {
                activity.group1Row3Arrow.setVisibility(View.GONE);
            } else {
                activity.group1Row3Arrow.setVisibility(View.VISIBLE);
            }

            if (activity.group2Row1Arrow == null || activity.group4Keys == null || activity.group4Keys.size() <= 1) {
                activity.group2Row1Arrow.setVisibility(View.GONE);
            } else {
                activity.group2Row1Arrow.setVisibility(View.VISIBLE);
            }

            if (activity.group2Row2Arrow == null || activity.group5Keys == null || activity.group5Keys.size() <= 1) {
                activity.group2Row2Arrow.setVisibility(View.GONE);
            } else {
                activity.group2Row2Arrow.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
