/*
 * Click listener that turns any click on its view into the details activity's onBackPressed, so
 * the view acts as a back button.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

/** Back button listener. */
class BackClickListener2 implements View.OnClickListener {
    final ReservationDetailsActivity activity;

    BackClickListener2(ReservationDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
