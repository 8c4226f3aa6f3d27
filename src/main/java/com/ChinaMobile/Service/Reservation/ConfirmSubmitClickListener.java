/*
 * Handles a click for ReservationDetailsConfirmActivity by checking the network first: with a
 * connection it calls the activity's loadDataDelayed, and without one it only shows the
 * "no_internet" error message, so no load starts.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;

class ConfirmSubmitClickListener implements View.OnClickListener {
    final ReservationDetailsConfirmActivity activity;

    ConfirmSubmitClickListener(ReservationDetailsConfirmActivity reservationDetailsConfirmActivity) {
        this.activity = reservationDetailsConfirmActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (HttpUtil.isNetworkAvailable()) {
            this.activity.loadDataDelayed();
        } else {
            this.activity.showErrorMessage("no_internet");
        }
    }
}
