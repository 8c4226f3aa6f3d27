/*
 * Singleton that schedules token registration by posting a RegisterTokenRunnable to the main
 * looper after 100 ms.
 */
package com.ChinaMobile.v2.utility.pushnotification;

import android.os.Handler;
import android.os.Looper;

public enum DeviceTokenRegistrar {
    INSTANCE;

    public void register(String token) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new RegisterTokenRunnable(this, token), 100);
    }
}
