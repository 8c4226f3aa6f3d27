/*
 * Dialog listener for the rate plan details screen. The positive button dismisses the dialog and
 * then runs the activity's back handling, leaving the screen as the back key would. The negative
 * button does nothing.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.content.DialogInterface;

public class UpgradeBackDialogListener implements DialogInterface.OnClickListener {
    final UpgradeRatePlanDetailsActivity activity;

    public UpgradeBackDialogListener(UpgradeRatePlanDetailsActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                activity.onBackPressed();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;

        }
    }
}
