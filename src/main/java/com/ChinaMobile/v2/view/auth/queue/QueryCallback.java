/*
 * Receives the queue query outcome: the HTTP status plus the response text or an error message.
 */
package com.ChinaMobile.v2.view.auth.queue;

public interface QueryCallback {
    public void onSuccess(int statusCode, String responseString);

    public void onFailure(int statusCode, String errorMsg);
}
