/*
 * Bridges HttpUtil's ResponseCallback to the PushCallback held weakly by a PushSendTask,
 * forwarding success and failure with the code and body unchanged. If the reference is null or
 * cleared, the reply is dropped.
 */
package com.ChinaMobile.v2.utility.pushnotification;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class PushTaskResponseListener implements ResponseCallback {

    final PushSendTask task;

    PushTaskResponseListener(PushSendTask task) { this.task = task; }

    @Override
    public void onSuccess(int code, String json) {
        PushCallback callback = task.callbackRef != null ? task.callbackRef.get() : null;
        if (callback != null) {
            callback.onSuccess(code, json);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        PushCallback callback = task.callbackRef != null ? task.callbackRef.get() : null;
        if (callback != null) {
            callback.onFailure(code, msg);
        }
    }
}
