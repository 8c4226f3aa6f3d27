/*
 * Singleton that queues a push-content fetch by posting a DelayedPushRequestTask, carrying the
 * given code, to the main looper after 100 ms.
 */
package com.ChinaMobile.v2.utility.pushnotification;

import android.os.Handler;
import android.os.Looper;

public enum PushRequester {
    INSTANCE;

    public void request(String url, PushCallback callback) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new DelayedPushRequestTask(this, callback, url), 100);
    }
}
