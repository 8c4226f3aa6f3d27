/*
 * Copies the prepaid email editor's get_email value into the email field, and skips the copy while
 * that field is null.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

class EmailRefreshRunnable implements Runnable {
    final EditContactEmailPrepaidActivity activity;

    EmailRefreshRunnable(EditContactEmailPrepaidActivity editContactEmailPrepaidActivity) {
        this.activity = editContactEmailPrepaidActivity;
    }

    @Override
    public void run() {
        if (this.activity.eMailAddEditText != null) {
            this.activity.eMailAddEditText.setText(this.activity.get_email);
        }
    }
}
