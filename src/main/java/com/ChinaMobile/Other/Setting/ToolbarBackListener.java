/*
 * The toolbar back button runs the activity's onBackPressed, just as HeaderBackListener does for
 * the header.
 */
package com.ChinaMobile.Other.Setting;

import android.view.View;

class ToolbarBackListener implements View.OnClickListener {
    final SettingSecurityDetailsActivity activity;

    ToolbarBackListener(SettingSecurityDetailsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
