/*
 * A refresh tap with a network sets activity.mode to 1 and calls loadDataDelayed. Without a
 * network it shows the no_internet message and leaves mode unchanged.
 */
package com.ChinaMobile.Other.Setting;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;

class RefreshClickListener implements View.OnClickListener {
    final SettingSecurityDetailsActivity activity;

    RefreshClickListener(SettingSecurityDetailsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View v) {
        if (HttpUtil.isNetworkAvailable()) {
            activity.mode = 1;
            activity.loadDataDelayed();
        } else {
            activity.showErrorMessage("no_internet");
        }
    }
}
