/*
 * Dialog handler that, on the positive button, dismisses the dialog and sets the fragment's
 * request mode to 1. It then schedules the fragment's async task when a network is available, and
 * otherwise shows the no_internet toast.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class ConfirmRetryListener implements DialogInterface.OnClickListener {
    final UpdateUsageLimitDetailFragment owner;

    public ConfirmRetryListener(UpdateUsageLimitDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Other buttons do nothing here.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            // Set before the network check, so the mode stays 1 even when no request is scheduled.
            owner.requestMode = 1;
            if (HttpUtil.isNetworkAvailable()) {
                owner.scheduleAsyncTask();
            } else {
                owner.showToast("no_internet");
            }
        }
    }
}
