/*
 * Runs on the UI thread after a passcode success and schedules the fragment's background task
 * again.
 */
package com.ChinaMobile.Account.bill;

class PasscodeRetryRunnable implements Runnable {
    final PasscodeRetryListener parent;

    PasscodeRetryRunnable(PasscodeRetryListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.scheduleAsyncTask();
    }
}
