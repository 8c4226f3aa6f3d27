/*
 * Receives the result of the language POST sent by LanguageUpdateTask and only logs it: the
 * response body on success, and a fixed failure message otherwise. Status codes are not checked.
 */
package com.ChinaMobile.v2.utility.locale;

import com.ChinaMobile.v2.utility.http.ResponseCallback;
import com.ChinaMobile.v2.utility.log.LogStubs;

/**
 * Callback for the language update request
 */
class LanguageUpdateCallback implements ResponseCallback {
    final LanguageUpdateTask task;

    LanguageUpdateCallback(LanguageUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int statusCode, String result) {
        LogStubs.logError("update lang success", result);
    }

    @Override
    public void onFailure(int statusCode, String error) {
        LogStubs.logError("update lang", "fail");
    }
}
