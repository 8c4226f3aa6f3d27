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
        // -1 is DialogInterface.BUTTON_POSITIVE; other buttons do nothing here.
        if (which == -1) {
            dialog.dismiss();
            // requestMode stays 1 even when the network check below fails.
            owner.requestMode = 1;
            if (HttpUtil.isNetworkAvailable()) {
                owner.scheduleAsyncTask();
            } else {
                owner.showToast("no_internet");
            }
        }
    }
}
