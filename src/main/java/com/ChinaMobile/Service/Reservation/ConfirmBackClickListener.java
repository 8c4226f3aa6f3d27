/*
 * Click listener that sends any click on its view to the confirmation activity's onBackPressed, so
 * that view works as a back button.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

class ConfirmBackClickListener implements View.OnClickListener {
    final ReservationDetailsConfirmActivity activity;

    ConfirmBackClickListener(ReservationDetailsConfirmActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
