/*
 * Receives the skip request's reply. Success is only logged and failure is ignored, so the user
 * sees no outcome either way.
 */
package com.ChinaMobile.v2.view.func.emailreminder;

import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.http.ResponseCallback;

class SkipCallback implements ResponseCallback {
    final SkipTask task;

    SkipCallback(SkipTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        LogStubs.logError("skip success", "skip success");
    }

    @Override
    public void onFailure(int statusCode, String message) {

    }
}
