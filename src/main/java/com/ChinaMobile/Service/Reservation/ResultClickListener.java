/*
 * Opens the shop map from the confirm activity on a click, but only once that activity holds a
 * reservation; with none, the click does nothing.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

class ResultClickListener implements View.OnClickListener {
    final ReservationDetailsConfirmActivity activity;

    ResultClickListener(ReservationDetailsConfirmActivity reservationDetailsConfirmActivity) {
        this.activity = reservationDetailsConfirmActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.activity.reservation != null) {
            this.activity.openShopMap();
        }
    }
}
