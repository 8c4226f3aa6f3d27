/*
 * Closes the plan-details screen when the submission success dialog is cancelled. It calls
 * onBackPressed, which hides the keyboard and plays the slide-out animation.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnCancelListener {
    final ChangeServicePlanDetailsActivity activity;

    public CancelDialogListener(final ChangeServicePlanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface arg0) {
        this.activity.onBackPressed();
    }
}
