/*
 * Receives the HTTP result of an exception report sent by ExceptionReportSender. Both handlers are
 * empty, so the report's outcome is not acted on.
 */
package com.ChinaMobile.v2.utility.log;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class ExceptionReportCallback implements ResponseCallback {

    final ExceptionReportSender task;

    ExceptionReportCallback(ExceptionReportSender task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int statusCode, String response) {

    }

    @Override
    public void onFailure(int statusCode, String response) {

    }

}
