/*
 * Relays the HTTP outcome of the queue query to the task's callback while that callback is still
 * reachable through its weak reference; otherwise the result is only logged and dropped.
 */
package com.ChinaMobile.v2.view.auth.queue;

import com.ChinaMobile.v2.utility.http.ResponseCallback;
import com.ChinaMobile.v2.utility.log.LogStubs;

class QueryResultListener implements ResponseCallback {
    final QueueQueryTask task;

    QueryResultListener(QueueQueryTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int statusCode, String responseContent) {
        LogStubs.logError("init", "networkSuccess");

        if (task.listenerRef != null && task.listenerRef.get() != null) {
            LogStubs.logError("init", "listener here");
            task.listenerRef.get().onSuccess(statusCode, responseContent);
        } else {
            LogStubs.logError("init", "listener null");
        }
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        LogStubs.logError("init", "networkFail");

        // Failures take the same path, so the callback's onFailure receives the raw status code
        // and message unchanged.
        if (task.listenerRef != null && task.listenerRef.get() != null) {
            LogStubs.logError("init", "listener here");
            task.listenerRef.get().onFailure(statusCode, errorMessage);
        } else {
            LogStubs.logError("init", "listener null");
        }
    }
}
