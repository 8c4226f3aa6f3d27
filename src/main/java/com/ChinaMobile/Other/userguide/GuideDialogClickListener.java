/*
 * Runs when any button of the alert shown by UserGuideFragment is pressed, since which is ignored.
 * It dismisses the dialog, then parses the cached responseData if it is non-empty and not an
 * HttpStatus marker. Otherwise it schedules the download, or shows no_internet when offline.
 */
package com.ChinaMobile.Other.userguide;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class GuideDialogClickListener implements DialogInterface.OnClickListener {

    final UserGuideFragment activity;

    public GuideDialogClickListener(UserGuideFragment ugactivity) {
        this.activity = ugactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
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
