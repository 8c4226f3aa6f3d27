/*
 * Positive-button handler for the upgrade confirmation dialog. It copies ratePlanCode into
 * toTmcode and newBindingDate into bindDate. Then, for a postpaid session with an access token, it
 * sets mode to 1 and schedules a delayed load, or shows no_internet when offline. The negative
 * button does nothing.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.content.DialogInterface;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;

public class UpgradeConfirmDialogListener implements DialogInterface.OnClickListener {
    final UpgradeRatePlanDetailsActivity activity;

    public UpgradeConfirmDialogListener(UpgradeRatePlanDetailsActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                // These copies are made even when the session check below fails and no load
                // starts.
                activity.toTmcode = activity.ratePlanCode;
                activity.bindDate = activity.newBindingDate;
                if (!MyApplication.getAccessToken().equals("") && LoginSession.INSTANCE.isPostpaid()) {
                    if (HttpUtil.isNetworkAvailable()) {
                        activity.mode = 1;
                        activity.loadDataDelayed();
                    } else {
                        activity.showErrorMessage("no_internet");
                    }
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;

        }
    }
}
