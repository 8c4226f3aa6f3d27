/*
 * Routes the registration request's outcome back to the fill activity: a success reply goes to
 * handleResponse, and a failure goes first to checkHttpStatus.
 */
package com.ChinaMobile.v2.view.func.emailreminder;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class FillRequestCallback implements ResponseCallback {
    final EmailReminderFillActivity activity;

    FillRequestCallback(EmailReminderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        activity.handleResponse(statusCode, response);
    }

    @Override
    public void onFailure(int statusCode, String message) {
        // The generic alert is shown only when checkHttpStatus returns false for this status and
        // message.
        if (!activity.checkHttpStatus(statusCode, message)) {
            activity.showErrorAlert("generic");
        }
    }
}
