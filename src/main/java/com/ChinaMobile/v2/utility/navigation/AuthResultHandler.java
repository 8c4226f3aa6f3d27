/*
 * Passcode result callback that remembers a navigation request. On success it opens the stored
 * page through PresentViewUtility.openPage with the same host, view, tag and args. On failure it
 * reports the error through the host.
 */
package com.ChinaMobile.v2.utility.navigation;

import android.os.Bundle;
import android.view.View;

import com.ChinaMobile.v2.base.BaseAppCompatActivity;
import com.ChinaMobile.v2.base.BaseAppCompatFragment;
import com.ChinaMobile.v2.view.auth.passcode.PassCodeCallback;

final class AuthResultHandler implements PassCodeCallback {

    final Object host;
    final View view;
    final String tag;
    final Bundle args;

    AuthResultHandler(Object host, View view, String tag, Bundle args) {
        this.host = host;
        this.view = view;
        this.tag = tag;
        this.args = args;
    }

    @Override
    public void onSuccess(int code, String message) {

        // open target page
        PresentViewUtility.openPage(host, view, tag, args);

    }

    @Override
    public void onFailure(int code, String message) {
        // Only activity and fragment hosts get error handling. When the host's own status handling
        // returns false, the generic error key is shown or sent instead. Any other host type
        // ignores the failure.
        if (host instanceof BaseAppCompatActivity) {
            if (!((BaseAppCompatActivity) host).checkHttpStatus(code, message)) {
                ((BaseAppCompatActivity) host).showErrorAlert("generic");
            }
        } else if (host instanceof BaseAppCompatFragment) {
            if (!((BaseAppCompatFragment) host).sendActionToActivity(code, message)) {
                ((BaseAppCompatFragment) host).sendStringToActivity("generic");
            }
        }
    }
}
