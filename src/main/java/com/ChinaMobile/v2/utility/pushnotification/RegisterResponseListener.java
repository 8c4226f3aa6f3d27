/*
 * Receives the token registration reply. On success it logs the body and stores the token through
 * RegistrationIntentService.saveToken, so the same token is not sent again. Failures are ignored
 * and leave the stored token unchanged.
 */
package com.ChinaMobile.v2.utility.pushnotification;

import com.ChinaMobile.v2.utility.http.ResponseCallback;
import com.ChinaMobile.v2.utility.log.LogStubs;

class RegisterResponseListener implements ResponseCallback {

    final RegisterTokenTask task;
    final String token;

    RegisterResponseListener(RegisterTokenTask task, String token) {
        this.task = task;
        this.token = token;
    }

    @Override
    public void onSuccess(int code, String json) {

        LogStubs.logError("regActionAsyncTask", json);
        RegistrationIntentService.saveToken(token);
    }

    @Override
    public void onFailure(int code, String msg) {
    }
}
