/*
 * UI-thread step posted by PasscodeVerifyListener on success; it schedules the fragment's
 * background task.
 */
package com.ChinaMobile.Account.bill;

class PasscodeSuccessRunnable implements Runnable {
    final PasscodeVerifyListener parent;

    PasscodeSuccessRunnable(PasscodeVerifyListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.scheduleAsyncTask();
    }
}
