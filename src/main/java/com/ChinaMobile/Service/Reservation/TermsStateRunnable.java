/*
 * Mirrors the confirm activity's submitting flag onto its footer. When the flag is true the dim
 * overlay is hidden and the footer layout is enabled; when false the overlay shows and the layout
 * is disabled.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

class TermsStateRunnable implements Runnable {
    final ReservationDetailsConfirmActivity activity;

    TermsStateRunnable(ReservationDetailsConfirmActivity reservationDetailsConfirmActivity) {
        this.activity = reservationDetailsConfirmActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Each view is null-checked separately, so a run after the views are gone changes nothing.
        if (this.activity.footerRightDim != null) {
            if (this.activity.submitting) {
                this.activity.footerRightDim.setVisibility(View.GONE);
            } else {
                this.activity.footerRightDim.setVisibility(View.VISIBLE);
            }
        }
        if (this.activity.footerRightLayout != null) {
            if (this.activity.submitting) {
                this.activity.footerRightLayout.setEnabled(true);
            } else {
                this.activity.footerRightLayout.setEnabled(false);
            }
        }
    }
}
