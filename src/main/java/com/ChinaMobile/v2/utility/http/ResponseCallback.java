/*
 * Receives sendRequest outcomes: onSuccess gets a 2xx status and body; onFailure gets a status, -1
 * or 408, with a body or error text.
 */
package com.ChinaMobile.v2.utility.http;

public interface ResponseCallback {

    void onFailure(int status, String message);

    void onSuccess(int status, String message);
}
