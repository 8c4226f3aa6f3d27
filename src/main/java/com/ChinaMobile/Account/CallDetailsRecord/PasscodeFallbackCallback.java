/*
 * Passcode callback held by the detail-click listener. Success opens the fragment's record
 * details, and failure is handed to the fragment's result handling.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import com.ChinaMobile.v2.view.auth.passcode.PassCodeCallback;

class PasscodeFallbackCallback implements PassCodeCallback {
    final DetailClickListener parent;

    PasscodeFallbackCallback(DetailClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onSuccess(int status, String message) {
        // The index is taken from the fragment at the moment of success.
        this.parent.fragment.openRecordDetails(this.parent.fragment.selectedIndex);
    }

    @Override
    public void onFailure(int status, String message) {
        // A generic toast appears only when handleResult reports false.
        if (!this.parent.fragment.handleResult(status, message)) {
            this.parent.fragment.showToast("generic");
        }
    }
}
