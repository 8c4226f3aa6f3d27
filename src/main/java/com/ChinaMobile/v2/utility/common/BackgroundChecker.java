/*
 * Runs after an activity pause to decide whether the app really went to the background. It reads
 * the paused and foreground flags shared with its ForegroundUtil owner, and notifies listeners
 * only if no activity resumed in the meantime.
 */
package com.ChinaMobile.v2.utility.common;

import android.util.Log;

class BackgroundChecker implements Runnable {
    final ForegroundUtil owner;

    BackgroundChecker(ForegroundUtil owner) {
        this.owner = owner;
    }

    public void run() {
        // Both must hold: a resume in between clears paused. The foreground check stops a second
        // onBackground from firing.
        if (owner.foreground && owner.paused) {
            owner.foreground = false;
            Log.i(ForegroundUtil.TAG, "went background");
            for (ForegroundListener l : owner.listeners) {
                try {
                    l.onBackground();
                } catch (Exception exc) {
                    Log.e(ForegroundUtil.TAG, "Listener threw exception!", exc);
                }
            }
        } else {
            Log.i(ForegroundUtil.TAG, "still foreground");
        }
    }
}
