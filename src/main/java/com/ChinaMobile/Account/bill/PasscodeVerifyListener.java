/*
 * Reacts to passcode verification: onSuccess moves to the UI thread to schedule the fragment's
 * task, and onFailure lets handleResult deal with the code and message, showing a generic toast
 * only when it returns false.
 */
package com.ChinaMobile.Account.bill;

import com.ChinaMobile.v2.view.auth.passcode.PassCodeCallback;

class PasscodeVerifyListener implements PassCodeCallback {
    final BillDetailFragment fragment;

    PasscodeVerifyListener(BillDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int i, String s) {
        fragment.getActivity().runOnUiThread(new PasscodeSuccessRunnable(this));
    }

    @Override
    public void onFailure(int i, String s) {
        if(!fragment.handleResult(i, s)) {
            fragment.showToast("generic");
        }
    }
}
