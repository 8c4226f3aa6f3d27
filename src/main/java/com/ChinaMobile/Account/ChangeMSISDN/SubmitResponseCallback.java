/*
 * Routes the submit request's HTTP result to the confirm screen. A reply body goes to
 * handleSubmitResponse, and a failure goes to handleErrorCode, falling back to the no_data message
 * when that returns false.
 */
package com.ChinaMobile.Account.ChangeMSISDN;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class SubmitResponseCallback implements ResponseCallback {
    final ChangeMSISDNConfirmActivity activity;

    SubmitResponseCallback(ChangeMSISDNConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, String message) {
        this.activity.handleSubmitResponse(message);
    }

    @Override
    public void onFailure(int status, String message) {
        if (!this.activity.handleErrorCode(status, message)) {
            this.activity.showErrorMessage("no_data");
        }
    }
}
