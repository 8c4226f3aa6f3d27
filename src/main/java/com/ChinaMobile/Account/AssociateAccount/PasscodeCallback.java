/*
 * Receives the result of the passcode check started by PasscodeClickListener: success posts
 * navigation to the account overview onto the UI thread, failure goes to handleErrorCode and falls
 * back to a generic error message.
 */
package com.ChinaMobile.Account.AssociateAccount;

import com.ChinaMobile.v2.view.auth.passcode.PassCodeCallback;

class PasscodeCallback implements PassCodeCallback{
    final PasscodeClickListener parent;
    PasscodeCallback(PasscodeClickListener host) {
        this.parent = host;
    }

    @Override
    public void onSuccess(int status, String message) {
        parent.activity.runOnUiThread(new OverviewNavRunnable(this));
    }

    @Override
    public void onFailure(int status, String message) {
        if (!parent.activity.handleErrorCode(status, message)) {
            parent.activity.showErrorMessage("generic");
        }
    }
}
