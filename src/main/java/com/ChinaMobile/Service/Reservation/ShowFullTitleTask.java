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

    /**
     * Same as ShowDefaultLayoutTask, but the header title also switches to the full text. The
     * bottom layout is hidden together with the main layout.
     */
    @Override
    public void run() {
        if (activity.mainLayout != null) {
            activity.mainLayout.setVisibility(View.GONE);
        }
        if (activity.headerTitleText != null) {
            activity.headerTitleText.setText(activity.getResources().getText(R.string.service_reservation_details_title_full));
        }
        if (activity.messageLayout != null) {
            activity.messageLayout.setVisibility(View.VISIBLE);
        }
        if (activity.bottomLayout != null) {
            activity.bottomLayout.setVisibility(View.GONE);
        }
    }
}
