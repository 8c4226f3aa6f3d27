/*
 * The header back button runs the activity's onBackPressed, the same as pressing the system back
 * key.
 */
package com.ChinaMobile.Other.Setting;

import android.view.View;

class HeaderBackListener implements View.OnClickListener {
    final SettingSecurityDetailsActivity activity;

    HeaderBackListener(SettingSecurityDetailsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
