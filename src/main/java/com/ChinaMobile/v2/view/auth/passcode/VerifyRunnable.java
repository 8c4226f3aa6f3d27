/*
 * Deferred step of PassCodeVerifier.postVerify: it starts a VerifyPassCodeTask carrying the pass
 * code as its single execute argument.
 */
package com.ChinaMobile.v2.view.auth.passcode;

import com.ChinaMobile.v2.utility.http.HttpUtil;

class VerifyRunnable implements Runnable {
    final PassCodeVerifier verifier;
    final Object target;
    final PassCodeCallback callback;
    final String passCode;

    VerifyRunnable(PassCodeVerifier verifier, Object target, PassCodeCallback callback, String passCode) {
        this.verifier = verifier;
        this.target = target;
        this.callback = callback;
        this.passCode = passCode;
    }

    @Override
    public void run() {
        // When offline nothing is sent, and the callback never hears back.
        if (HttpUtil.isNetworkAvailable()) {
            new VerifyPassCodeTask(verifier, target, callback).execute(passCode);
        }
    }
}
