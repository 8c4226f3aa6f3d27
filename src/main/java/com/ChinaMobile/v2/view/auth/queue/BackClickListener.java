/*
 * Sends a click on the header back button to the activity's onBackPressed, which calls confirmQuit
 * instead of finishing directly.
 */
package com.ChinaMobile.v2.view.auth.queue;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final QueueWebActivity activity;

    BackClickListener(QueueWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
