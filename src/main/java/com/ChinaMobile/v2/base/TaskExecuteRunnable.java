/*
 * Starts the page-loader task that createPageLoader posts with a 10 ms delay on the main thread.
 */
package com.ChinaMobile.v2.base;

import com.ChinaMobile.v2.utility.http.HttpRequestTask;

class TaskExecuteRunnable implements Runnable {

    final BaseAppCompatActivity activity;
    final HttpRequestTask loader;

    TaskExecuteRunnable(final BaseAppCompatActivity activity, final HttpRequestTask loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.execute();
    }
}
