/*
 * Runs on the main thread after SkipScheduler's delay and starts a SkipTask only if the network is
 * available at that moment; otherwise the skip is dropped.
 */
package com.ChinaMobile.v2.view.func.emailreminder;

import com.ChinaMobile.v2.utility.http.HttpUtil;

class SkipRunnable implements Runnable {
    final SkipScheduler scheduler;

    SkipRunnable(SkipScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        if (HttpUtil.isNetworkAvailable()) {
            new SkipTask(scheduler).execute();
        }
    }
}
