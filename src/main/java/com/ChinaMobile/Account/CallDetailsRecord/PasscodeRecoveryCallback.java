/*
 * Passcode callback that reopens the selected record after a successful passcode entry. It passes
 * failures to the fragment, reached through the owning listener.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import com.ChinaMobile.v2.view.auth.passcode.PassCodeCallback;

class PasscodeRecoveryCallback implements PassCodeCallback {
    final DetailClickListener parent;

    PasscodeRecoveryCallback(DetailClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onSuccess(int status, String message) {
        // Uses the fragment's current selectedIndex, read at callback time.
        this.parent.fragment.openRecordDetails(this.parent.fragment.selectedIndex);
    }

    @Override
    public void onFailure(int status, String message) {
        // If handleResult returns false, the fallback is the generic toast.
        if (!this.parent.fragment.handleResult(status, message)) {
            this.parent.fragment.showToast("generic");
        }
    }
}
