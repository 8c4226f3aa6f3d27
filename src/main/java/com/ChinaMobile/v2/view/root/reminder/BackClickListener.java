/*
 * Click listener that hands a tap on the reminder header's back button to
 * ReminderActivity.onBackPressed.
 */
package com.ChinaMobile.v2.view.root.reminder;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ReminderActivity activity;

    BackClickListener(ReminderActivity reminderActivity) {
        activity = reminderActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
