/*
 * Runnable applied after each parse: finishes the activity when no reminders were parsed, else
 * refreshes the adapter if initView has created it.
 */
package com.ChinaMobile.v2.view.root.reminder;

class ReminderListUpdater implements Runnable {

    final ReminderActivity activity;

    ReminderListUpdater(ReminderActivity reminderActivity) {
        activity = reminderActivity;
    }

    @Override
    public void run() {
        if (activity.reminderItems.size() == 0) {
            activity.finish();
        } else {
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
