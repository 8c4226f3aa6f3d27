/*
 * Dialog listener for the family plan screen. The positive button dismisses the dialog and clears
 * the activity's savedResponse. Then, if a session access token exists and the session has a tier
 * limit, it schedules a delayed load when the network is up, or shows the no_internet message when
 * it is not. The negative button does nothing.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.content.DialogInterface;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;

public class FamilyPlanConfirmDialogListener implements DialogInterface.OnClickListener {
    final UpdateUsgaeLimitDetailsFamilyPlanActivity activity;

    public FamilyPlanConfirmDialogListener(UpdateUsgaeLimitDetailsFamilyPlanActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                activity.savedResponse = null;
                if (!MyApplication.getAccessToken().equals("") && LoginSession.INSTANCE.isTierLimit()) {
                    if (HttpUtil.isNetworkAvailable()) {
                        // loadState 0 marks a load started from this dialog; the refresh button
                        // sets 1 before the same call.
                        activity.loadState = 0;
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
