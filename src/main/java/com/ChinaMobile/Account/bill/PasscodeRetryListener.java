/*
 * Passcode callback for the bill fragment: success schedules the fragment's background task on the
 * UI thread via PasscodeRetryRunnable, while failure goes to handleResult and falls back to a
 * generic toast when that returns false.
 */
package com.ChinaMobile.Account.bill;

import com.ChinaMobile.v2.view.auth.passcode.PassCodeCallback;

class PasscodeRetryListener implements PassCodeCallback {
    final BillDetailFragment fragment;

    PasscodeRetryListener(BillDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int i, String s) {
        fragment.getActivity().runOnUiThread(new PasscodeRetryRunnable(this));
    }

    @Override
    public void onFailure(int i, String s) {
        if (!fragment.handleResult(i, s)) {
            fragment.showToast("generic");
        }
    }
}
