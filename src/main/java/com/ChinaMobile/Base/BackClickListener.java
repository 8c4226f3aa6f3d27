/*
 * Header back-button listener that routes taps to the activity's onBackPressed, so a tap pops or
 * finishes just as the hardware back key does.
 */
package com.ChinaMobile.Base;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseBlankFragmentActivity activity;

    BackClickListener(BaseBlankFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
