/*
 * Runnable that returns the lower part of the details screen to its empty state. The group2Row2
 * title gets its default string back, and the group 3 and group 4 sections lose their rows and are
 * hidden. Each view is null-checked, so a view that is not bound is skipped.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

import com.ChinaMobile.R;

/** Resets the section title and hides and clears the item sections. */
class ResetDetailsViewsTask implements Runnable {
    final ReservationDetailsActivity activity;

    ResetDetailsViewsTask(ReservationDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.group2Row2Title != null) {
            activity.group2Row2Title.setText(activity.getResources().getString(R.string.service_reservation_details_title_t2_r2));
        }
        if (activity.group3Title != null) {
            activity.group3Title.setVisibility(View.GONE);
        }
        if (activity.group3Layout != null) {
            // removeAllViews drops the item rows built earlier, such as the mandatory rows that
            // ItemListBuilderTask adds to group3Layout.
            activity.group3Layout.removeAllViews();
            activity.group3Layout.setVisibility(View.GONE);
        }
        if (activity.group4Title != null) {
            activity.group4Title.setVisibility(View.GONE);
        }
        if (activity.group4Layout != null) {
            activity.group4Layout.removeAllViews();
            activity.group4Layout.setVisibility(View.GONE);
        }
    }
}
