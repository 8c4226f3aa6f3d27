package com.ChinaMobile.Other.Setting;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;

class RetryClickListener implements View.OnClickListener {
    final OtherSettingFragment fragment;

    RetryClickListener(OtherSettingFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void onClick(View v) {
        // Runs the version check only when a network is available; requestStep goes back to 0
        // before the task runs.
        if (HttpUtil.isNetworkAvailable()) {
            fragment.requestStep = 0;
            fragment.scheduleAsyncTask();
        } else {
            fragment.showToast("no_internet");
        }
    }
}
