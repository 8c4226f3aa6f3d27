/*
 * Passcode callback for the local voice cell. On success it opens details with the fragment's
 * selectedIndex as read at that moment. On failure it shows a generic toast unless the fragment's
 * handleResult deals with the code.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import com.ChinaMobile.v2.view.auth.passcode.PassCodeCallback;

class LocalPasscodeCallback implements PassCodeCallback {
    final DetailClickListener detailClickListener;

    LocalPasscodeCallback(DetailClickListener listener) {
        detailClickListener = listener;
    }

    @Override
    public void onFailure(int code, String message) {
        if (!detailClickListener.fragment.handleResult(code, message)) {
            detailClickListener.fragment.showToast("generic");
        }
    }

    @Override
    public void onSuccess(int code, String message) {
        detailClickListener.fragment.openRecordDetails(detailClickListener.fragment.selectedIndex);
    }
}
