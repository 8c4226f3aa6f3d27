/*
 * Closes the web activity by calling its onBackPressed; JsBridge posts this to the UI thread.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

class CloseWindowRunnable implements Runnable {
    final JsBridge bridge;

    CloseWindowRunnable(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        this.bridge.activity.onBackPressed();
    }
}
