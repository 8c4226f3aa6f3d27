/*
 * Shows the registration-succeeded alert on the add-account screen with the given message and a
 * single quit button. The button and the dialog's cancel each go to a listener built with this
 * task as its host.
 */
package com.ChinaMobile.Account.AssociateAccount;

import com.ChinaMobile.R;

class RegistrationSucceedTask implements Runnable {
    final AssociateAccountAddActivity activity;
    final String message;
    RegistrationSucceedTask(AssociateAccountAddActivity host, String message) {
        this.activity = host;
        this.message = message;
    }

    @Override
    public void run(){
        try {
            activity.showAlertTextWithButtons(R.string.acc_associate_account_overview_add_registration_succeed,
                    message,
                    activity.getResources().getString(R.string.quit),
                    null,
                    true,
                    false,
                    new DialogDismissFinishClickListener(this),
                    null,
                    new DialogCancelFinishListener(this));
        } catch (Exception e) {}
    }
}
