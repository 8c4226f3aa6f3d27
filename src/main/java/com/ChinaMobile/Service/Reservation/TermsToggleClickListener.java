/*
 * Flips the confirm activity's submitting flag on each tap and sets the tapped view's background
 * to tickbox_apply or tickbox_blank to match, then calls refreshView.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;
import android.widget.ImageView;

import com.ChinaMobile.R;

class TermsToggleClickListener implements View.OnClickListener {
    final ReservationDetailsConfirmActivity activity;

    TermsToggleClickListener(ReservationDetailsConfirmActivity reservationDetailsConfirmActivity) {
        this.activity = reservationDetailsConfirmActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // This is the same flag TermsStateRunnable reads to enable the footer, and the clicked
        // view must be an ImageView for the cast below.
        this.activity.submitting = !this.activity.submitting;
        if (this.activity.submitting) {
            ((ImageView) view).setBackgroundResource(R.drawable.tickbox_apply);
        } else {
            ((ImageView) view).setBackgroundResource(R.drawable.tickbox_blank);
        }
        this.activity.refreshView();
    }
}
