/*
 * Returns the login HTTP result to LoginActivity. On success it passes the status and body to
 * handleLoginResult. On failure it logs the event and shows the generic error alert unless
 * checkHttpStatus returns true.
 */
package com.ChinaMobile.v2.view.auth.login;

import com.ChinaMobile.v2.utility.http.ResponseCallback;
import com.ChinaMobile.v2.utility.log.LogStubs;

class LoginCallback
        implements ResponseCallback
{
    final LoginActivity activity;

    LoginCallback(LoginActivity activity)
    {
        this.activity = activity;
    }

    public void onSuccess(int statusCode, String responseText)
    {
        this.activity.handleLoginResult(statusCode, responseText);
    }

    public void onFailure(int statusCode, String responseText)
    {
        LogStubs.logDebug("networkFail", "networkFail");
        if (!this.activity.checkHttpStatus(statusCode, responseText))
            this.activity.showErrorAlert("generic");
    }
}
