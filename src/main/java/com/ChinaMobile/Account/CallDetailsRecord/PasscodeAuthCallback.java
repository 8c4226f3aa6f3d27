/*
 * Resumes the detail-click flow once passcode entry finishes, using the fragment reached through
 * the listener that created this callback.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import com.ChinaMobile.v2.view.auth.passcode.PassCodeCallback;

class PasscodeAuthCallback implements PassCodeCallback {
    final DetailClickListener parent;

    PasscodeAuthCallback(DetailClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onSuccess(int status, String message) {
        // selectedIndex is read when the callback fires, not when the callback was created.
        this.parent.fragment.openRecordDetails(this.parent.fragment.selectedIndex);
    }

    @Override
    public void onFailure(int status, String message) {
        // When handleResult returns false for the status and message, a generic toast is shown
        // instead.
        if (!this.parent.fragment.handleResult(status, message)) {
            this.parent.fragment.showToast("generic");
        }
    }
}
