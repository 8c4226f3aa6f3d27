/*
 * Dialog listener whose positive button dismisses the dialog and sets the activity's mode to 1
 * without starting a load; the negative button leaves mode unchanged.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.content.DialogInterface;

public class UpgradeSelectDialogListener implements DialogInterface.OnClickListener {
    final UpgradeRatePlanDetailsActivity activity;

    public UpgradeSelectDialogListener(UpgradeRatePlanDetailsActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                activity.mode = 1;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;

        }
    }
}
