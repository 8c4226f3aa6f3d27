/*
 * Runnable that switches to the failure layout with noDataText set to the full-title string,
 * hiding successLayout and the footer. Each view is null-checked, so a missing view is skipped
 * while the others still change.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

import com.ChinaMobile.R;

/** Hides the main layout and shows the message layout with the "full" title. */
class ShowFullTitleTask implements Runnable {
    final ReservationDetailsActivity activity;

    ShowFullTitleTask(ReservationDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.successLayout != null) {
            activity.successLayout.setVisibility(View.GONE);
        }
        if (activity.noDataText != null) {
            // This text is the only difference from ShowDefaultLayoutTask.
            activity.noDataText.setText(activity.getResources().getText(R.string.service_reservation_details_title_full));
        }
        if (activity.failLayout != null) {
            activity.failLayout.setVisibility(View.VISIBLE);
        }
        if (activity.footer != null) {
            activity.footer.setVisibility(View.GONE);
        }
    }
}
