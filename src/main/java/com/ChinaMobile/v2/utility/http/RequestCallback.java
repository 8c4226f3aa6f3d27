/*
 * Hooks driven by HttpRequestTask: runInBackground runs on a worker thread, the others on the UI
 * thread.
 */
package com.ChinaMobile.v2.utility.http;

public interface RequestCallback {
    void onResult(Object data);

    void onProgress(Integer... progress);

    Object runInBackground();

    void onStart2();

    void onCancel();
}
