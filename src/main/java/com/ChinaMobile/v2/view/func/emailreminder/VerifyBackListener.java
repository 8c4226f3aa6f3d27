/*
 * Sends the header's back-arrow click to the verification activity's onBackPressed, so it behaves
 * like the system Back key.
 */
package com.ChinaMobile.v2.view.func.emailreminder;

import android.view.View;

class VerifyBackListener implements View.OnClickListener {
    final EmailReminderVerifyActivity activity;

    VerifyBackListener(EmailReminderVerifyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
