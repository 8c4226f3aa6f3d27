/*
 * Routes the list query's HTTP result back to the list screen. A successful body goes to
 * handleQueryResponse, and a failure goes to handleErrorCode, with no_data shown when that returns
 * false.
 */
package com.ChinaMobile.Account.ChangeMSISDN;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class MsisdnQueryCallback implements ResponseCallback {
    final ChangeMSISDNActivity activity;

    MsisdnQueryCallback(ChangeMSISDNActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, String message) {
        this.activity.handleQueryResponse(message);
    }

    @Override
    public void onFailure(int status, String message) {
        if (!this.activity.handleErrorCode(status, message)) {
            this.activity.showErrorMessage("no_data");
        }
    }
}
