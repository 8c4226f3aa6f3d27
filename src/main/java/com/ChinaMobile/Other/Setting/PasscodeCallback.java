/*
 * Passes a passcode check's result to the fragment behind the click listener: success opens
 * security details, and a failure that handleResult does not take shows a generic toast.
 */
package com.ChinaMobile.Other.Setting;

import com.ChinaMobile.v2.view.auth.passcode.PassCodeCallback;

class PasscodeCallback implements PassCodeCallback
{
    final PasscodeClickListener owner;
    PasscodeCallback(PasscodeClickListener owner){
        this.owner = owner;
    }
    @Override
    public void onFailure(int code, String message) {
        if (!owner.owner.handleResult(code, message)) {
            owner.owner.showToast("generic");
        }
    }

    @Override
    public void onSuccess(int code, String message) {
        owner.owner.openSecurityDetails();
    }
}
