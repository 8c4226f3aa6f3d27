/*
 * Single-instance enum that posts a SkipRunnable to the main looper to run 100 ms later.
 */
package com.ChinaMobile.v2.view.func.emailreminder;

import android.os.Handler;
import android.os.Looper;

public enum SkipScheduler {
    INSTANCE;

    public void scheduleSkip() {
        // Using the main looper makes the runnable, and the AsyncTask execute call it makes, run
        // on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new SkipRunnable(this), 100);
    }
}
