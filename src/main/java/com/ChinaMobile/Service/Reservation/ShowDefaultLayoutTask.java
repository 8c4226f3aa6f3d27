/*
 * Runnable that switches the details screen to its failure state by hiding successLayout and the
 * footer and showing failLayout, with each view null-checked. Unlike ShowFullTitleTask it leaves
 * noDataText as it is.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

/** Hides the main layout and shows the message layout. */
class ShowDefaultLayoutTask implements Runnable {
    final ReservationDetailsActivity activity;

    ShowDefaultLayoutTask(ReservationDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.successLayout != null) {
            activity.successLayout.setVisibility(View.GONE);
        }
        if (activity.failLayout != null) {
            activity.failLayout.setVisibility(View.VISIBLE);
        }
        if (activity.footer != null) {
            activity.footer.setVisibility(View.GONE);
        }
    }
}
