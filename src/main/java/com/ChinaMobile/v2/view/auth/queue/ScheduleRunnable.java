/*
 * Starts a new QueueQueryTask when the delayed schedule fires, checking the network again at that
 * moment; if it is down, nothing runs and the callback is never invoked.
 */
package com.ChinaMobile.v2.view.auth.queue;

import com.ChinaMobile.v2.utility.http.HttpUtil;

class ScheduleRunnable implements Runnable {
    final QueueScheduler scheduler;
    final QueryCallback listener;

    ScheduleRunnable(QueueScheduler scheduler, QueryCallback listener) {
        this.scheduler = scheduler;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (HttpUtil.isNetworkAvailable()) {
            QueueQueryTask task = new QueueQueryTask(scheduler, listener);
            task.execute();
        }
    }
}
