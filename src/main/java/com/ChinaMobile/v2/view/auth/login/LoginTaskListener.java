/*
 * Receives a LoginTask reply as the HTTP status code and the raw response body.
 */
package com.ChinaMobile.v2.view.auth.login;

public abstract interface LoginTaskListener
{
    public abstract void onSuccess(int statusCode, String responseText);

    public abstract void onFailure(int statusCode, String responseText);
}
