package com.ChinaMobile.Other.Setting;

import android.view.View;

import com.ChinaMobile.helpers.network.HttpUtil;

class RetryClickListener implements View.OnClickListener {
    final OtherSettingFragment fragment;

    RetryClickListener(OtherSettingFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void onClick(View v) {
        // Reloads only when a network is available; requestStep goes back to 0 before loadData
        // runs.
        if (HttpUtil.isNetworkAvailable()) {
            fragment.requestStep = 0;
            fragment.loadData();
        } else {
            fragment.showError("no_internet");
        }
    }
}
