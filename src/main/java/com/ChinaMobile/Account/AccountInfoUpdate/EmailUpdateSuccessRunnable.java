/*
 * Wraps the prepaid email editor's update_success result alert so it can be run as a Runnable.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

class EmailUpdateSuccessRunnable implements Runnable {
    final EditContactEmailPrepaidActivity activity;

    EmailUpdateSuccessRunnable(EditContactEmailPrepaidActivity editContactEmailPrepaidActivity) {
        this.activity = editContactEmailPrepaidActivity;
    }

    @Override
    public void run() {
        this.activity.showResultAlert("update_success");
    }
}
