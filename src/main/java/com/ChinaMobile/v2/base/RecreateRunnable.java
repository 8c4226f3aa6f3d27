/*
 * Calls recreate on the activity; refresh posts it to the main looper.
 */
package com.ChinaMobile.v2.base;

class RecreateRunnable implements Runnable {

    final BaseAppCompatActivity activity;

    RecreateRunnable(final BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recreate();
    }
}
