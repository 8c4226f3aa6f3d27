package com.ChinaMobile.v2.utility.pushnotification;

/**
 * Receives the digest result. PushSendTask keeps it only through a weak reference.
 */
public interface PushCallback {
    /**
     * This method will be called if the request succeeded.
     */
    void onSuccess(int code, String json);

    /**
     * This method will be called if the request failed.
     */
    void onFailure(int code, String msg);
}
