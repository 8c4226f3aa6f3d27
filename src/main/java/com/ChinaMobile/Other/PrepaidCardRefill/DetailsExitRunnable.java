/*
 * Ends the details screen's flow by setting a cancelled result and showing the activity's
 * returnDesc text in a system alert.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.app.Activity;

import com.ChinaMobile.R;

class DetailsExitRunnable implements Runnable {
    final PrepaidCardRefillDetailsActivity activity;
    DetailsExitRunnable(PrepaidCardRefillDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The result is set first, so it is already in place before the alert appears.
        activity.setResult(Activity.RESULT_CANCELED);

        activity.showAlertTextWithListeners(R.string.system_alert, activity.returnDesc, true, false, new AlertConfirmListener(activity),
                null);
    }
}
