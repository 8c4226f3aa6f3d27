package com.ChinaMobile.v2.view.root.reminder;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

/**
 * Routes the reminder request result back to the activity. A success body is kept for the
 * activity's onResult, which parses it on the UI thread. On failure a generic alert is shown unless
 * checkHttpStatus returns true.
 */
class ReminderCallback implements ResponseCallback {

    final ReminderActivity activity;

    ReminderCallback(ReminderActivity reminderActivity) {
        activity = reminderActivity;
    }

    @Override
    public void onSuccess(int responseCode, String response) {
        activity.reminderCode = responseCode;
        activity.reminderResponse = response;
    }

    @Override
    public void onFailure(int responseCode, String response) {
        if (activity.checkHttpStatus(responseCode, response) == false) {
            activity.showErrorAlert("generic");
        }
    }
}
