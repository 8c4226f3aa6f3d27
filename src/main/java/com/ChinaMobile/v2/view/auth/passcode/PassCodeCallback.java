/*
 * Result hooks that receive the HTTP response code and the raw response body text.
 */
package com.ChinaMobile.v2.view.auth.passcode;

public interface PassCodeCallback {
    void onSuccess(int code, String json);

    void onFailure(int code, String json);
}
