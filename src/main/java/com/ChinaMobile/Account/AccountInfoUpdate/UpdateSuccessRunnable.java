/*
 * Shows the password screen's success alert when run, posted via runOnUiThread.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

class UpdateSuccessRunnable implements Runnable {
    final EditPasswordActivity activity;

    UpdateSuccessRunnable(EditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showAlert("update_success");
    }
}
