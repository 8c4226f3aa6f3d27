/*
 * Single shared scheduler that posts a ScheduleRunnable on the main looper 100 ms after each
 * schedule call, creating a new Handler each time.
 */
package com.ChinaMobile.v2.view.auth.queue;

import android.os.Handler;
import android.os.Looper;

public enum QueueScheduler {
    INSTANCE;

    public void schedule(QueryCallback queryListener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new ScheduleRunnable(this, queryListener), 100);
    }
}
