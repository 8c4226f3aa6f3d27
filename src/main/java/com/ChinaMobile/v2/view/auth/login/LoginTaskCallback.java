/*
 * Forwards a LoginTask reply to that task's listener through its weak reference. Each callback
 * first checks that the reference exists and still holds a listener, and silently drops the reply
 * if it has been cleared.
 */
package com.ChinaMobile.v2.view.auth.login;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class LoginTaskCallback
        implements ResponseCallback
{
    final LoginTask task;

    LoginTaskCallback(LoginTask task)
    {
        this.task = task;
    }

    public void onSuccess(int statusCode, String responseText)
    {
        if ((this.task.listenerRef != null) && (this.task.listenerRef.get() != null))
            this.task.listenerRef.get().onSuccess(statusCode, responseText);
    }

    public void onFailure(int statusCode, String responseText)
    {
        if ((this.task.listenerRef != null) && (this.task.listenerRef.get() != null))
            this.task.listenerRef.get().onFailure(statusCode, responseText);
    }
}
