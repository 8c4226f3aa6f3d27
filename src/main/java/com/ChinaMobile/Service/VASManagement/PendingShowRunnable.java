/*
 * Runnable for the pending-details screen that updates the button state and then shows the
 * no-record text.
 */
package com.ChinaMobile.Service.VASManagement;

import android.view.View;

class PendingShowRunnable implements Runnable {
    final VASManagementPrepaidPendingDetailsActivity activity;

    PendingShowRunnable(VASManagementPrepaidPendingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateButtonState();
        // Skipped when the text view is null, so the button update still happens.
        if (activity.noRecordText != null) {
            activity.noRecordText.setVisibility(View.VISIBLE);
        }
    }
}
