/*
 * Singleton that posts a DelayedLoginTask for the given listener to the main thread, 100 ms later.
 */
package com.ChinaMobile.v2.view.auth.login;

import android.os.Handler;
import android.os.Looper;

public enum LoginTaskScheduler
{
    INSTANCE;

    private LoginTaskScheduler()
    {
    }

    public void schedule(LoginTaskListener listener)
    {
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedLoginTask(this, listener), 100L);
    }
}
