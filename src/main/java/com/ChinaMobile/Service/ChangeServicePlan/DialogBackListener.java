package com.ChinaMobile.Service.ChangeServicePlan;

import android.content.DialogInterface;

/**
 * Handles the button on the submission success dialog by calling onBackPressed, which hides the
 * keyboard and slides the screen out.
 */
public class DialogBackListener implements DialogInterface.OnClickListener {
    final ChangeServicePlanDetailsActivity activity;

    public DialogBackListener(final ChangeServicePlanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        this.activity.onBackPressed();
    }
}
