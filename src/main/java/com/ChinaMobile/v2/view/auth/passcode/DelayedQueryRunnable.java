/*
 * Deferred step of PassCodeDispatcher.postQuery: when the main-thread handler runs it, it starts a
 * QueryPassCodeTask for the stored target and callback.
 */
package com.ChinaMobile.v2.view.auth.passcode;

import com.ChinaMobile.v2.utility.http.HttpUtil;

class DelayedQueryRunnable implements Runnable {
    final PassCodeDispatcher dispatcher;
    final Object target;
    final PassCodeCallback callback;

    DelayedQueryRunnable(PassCodeDispatcher dispatcher, Object target, PassCodeCallback callback) {
        this.dispatcher = dispatcher;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void run() {
        // With no network the query is skipped, so the callback is never called and no loading
        // indicator appears.
        if (HttpUtil.isNetworkAvailable()) {
            new QueryPassCodeTask(dispatcher, target, callback).execute();
        }
    }
}
