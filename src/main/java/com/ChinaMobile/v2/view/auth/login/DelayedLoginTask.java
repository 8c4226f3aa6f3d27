package com.ChinaMobile.v2.view.auth.login;

import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.http.HttpUtil;

class DelayedLoginTask
        implements Runnable
{
    final LoginTaskScheduler owner;
    final LoginTaskListener listener;
    /** Taken when the logout is scheduled, before the session is cleared, so the request revokes it. */
    final String accessToken = LoginSession.INSTANCE.getAccessToken();

    DelayedLoginTask(LoginTaskScheduler owner, LoginTaskListener listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    public void run()
    {
        // With no network the task is dropped without a retry, and the listener is never called.
        if (HttpUtil.isNetworkAvailable())
            new LoginTask(this.owner, this.listener, this.accessToken).execute();
    }
}
