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

    /**
     * Every field is null-checked, so a view that was never bound is skipped instead of throwing.
     */
    @Override
    public void run() {
        if (activity.sectionTitleText != null) {
            activity.sectionTitleText.setText(activity.getResources().getString(R.string.service_reservation_details_title_t2_r2));
        }
        if (activity.mandatoryItemsHeader != null) {
            activity.mandatoryItemsHeader.setVisibility(View.GONE);
        }
        if (activity.mandatoryItemsLayout != null) {
            // The rows are removed, not just hidden, so old inputs are gone when the section is
            // rebuilt and shown again.
            activity.mandatoryItemsLayout.removeAllViews();
            activity.mandatoryItemsLayout.setVisibility(View.GONE);
        }
        if (activity.itemsHeader != null) {
            activity.itemsHeader.setVisibility(View.GONE);
        }
        if (activity.itemsLayout != null) {
            activity.itemsLayout.removeAllViews();
            activity.itemsLayout.setVisibility(View.GONE);
        }
    }
}
