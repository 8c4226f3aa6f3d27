/*
 * Handles cancelling the alert shown by UserGuideFragment. After dismissing, it reparses the
 * cached responseData if that holds a usable body. Otherwise it starts a fetch when the network is
 * up, or shows a no-internet toast.
 */
package com.ChinaMobile.Other.userguide;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class GuideCancelListener implements DialogInterface.OnCancelListener {

    final UserGuideFragment activity;

    public GuideCancelListener(UserGuideFragment ugactivity) {
        this.activity = ugactivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        if (this.activity.responseData == null || this.activity.responseData.equals("") || this.activity.responseData.startsWith("HttpStatus")) {
            if (HttpUtil.isNetworkAvailable())
                this.activity.scheduleAsyncTask();
            else
                this.activity.showToast("no_internet");
        } else
            this.activity.loadGuide(this.activity.responseData);
    }

}
