/*
 * Flips the confirm activity's smsEnabled flag on each tap. It sets the tapped view's background
 * to tickbox_apply or tickbox_blank to match the new value, then calls refreshView.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;
import android.widget.ImageView;

import com.ChinaMobile.R;

class OptionToggleClickListener implements View.OnClickListener {
    final ReservationDetailsConfirmActivity activity;

    OptionToggleClickListener(ReservationDetailsConfirmActivity reservationDetailsConfirmActivity) {
        this.activity = reservationDetailsConfirmActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The flag is flipped before the drawable is chosen, so the picture always shows the new
        // value; the clicked view must be an ImageView because it is cast here.
        this.activity.smsEnabled = !this.activity.smsEnabled;
        if (this.activity.smsEnabled) {
            ((ImageView) view).setBackgroundResource(R.drawable.tickbox_apply);
        } else {
            ((ImageView) view).setBackgroundResource(R.drawable.tickbox_blank);
        }
        this.activity.refreshView();
    }
}
