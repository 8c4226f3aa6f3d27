/*
 * Runnable that makes footerRightLayout clickable again and removes footerRightDim; each view is
 * null-checked, so running it before the views exist does nothing.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

/** Enables the submit button and hides its dim overlay. */
class EnableSubmitTask implements Runnable {
    final ReservationDetailsActivity activity;

    EnableSubmitTask(ReservationDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.footerRightLayout != null) {
            activity.footerRightLayout.setEnabled(true);
        }
        if (activity.footerRightDim != null) {
            activity.footerRightDim.setVisibility(View.GONE);
        }
    }
}
