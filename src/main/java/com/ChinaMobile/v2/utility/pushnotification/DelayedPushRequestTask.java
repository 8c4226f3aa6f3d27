/*
 * Runnable posted by PushRequester that starts a PushSendTask for the stored message, but only if
 * the network is available. Otherwise the request is dropped and the callback is never called.
 */
package com.ChinaMobile.v2.utility.pushnotification;

import com.ChinaMobile.v2.utility.http.HttpUtil;

class DelayedPushRequestTask implements Runnable {
    final PushRequester queue;
    final PushCallback callback;
    final String message;

    DelayedPushRequestTask(PushRequester queue, PushCallback callback, String message) {
        this.queue = queue;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run()
    {
        if (HttpUtil.isNetworkAvailable()) {

            PushSendTask postTask = new PushSendTask(queue, callback);
            postTask.execute(message);
        }
    }
}
