/*
 * Click handler that sends the finish activity back through its onBackPressed, the same path as
 * the system back key.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.view.View;

class FinishBackListener implements View.OnClickListener {

    final PrepaidCardRefillFinishActivity activity;
    FinishBackListener(PrepaidCardRefillFinishActivity finishactivity) {
        activity = finishactivity;
    }
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
