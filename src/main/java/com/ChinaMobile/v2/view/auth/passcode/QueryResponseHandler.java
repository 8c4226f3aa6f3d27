/*
 * Turns the query reply into a single outcome. A body whose result object has returnCode 0 either
 * opens the pass-code dialog, when show_dialog is true, or is delivered as success. Anything else,
 * including unparsable JSON, is delivered as failure with the HTTP code and the raw body.
 */
package com.ChinaMobile.v2.view.auth.passcode;

import com.ChinaMobile.v2.utility.http.ResponseCallback;
import com.ChinaMobile.v2.utility.log.LogStubs;

import org.json.JSONObject;

class QueryResponseHandler implements ResponseCallback {
    final QueryPassCodeTask task;

    QueryResponseHandler(QueryPassCodeTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int responseCode, String rspString) {
        try {
            // The indicator is hidden before parsing, so each outcome below starts with it hidden.
            task.dispatcher.notifyHidden(task.targetRef);

            LogStubs.logError("response", rspString);

            JSONObject object = new JSONObject(rspString);
            JSONObject resultJSON = object.optJSONObject("result");

            // For example, {"result":{"returnCode":1}} fails here. A result without returnCode
            // throws and fails through the catch block.
            if (object == null || resultJSON == null || resultJSON.getInt("returnCode") != 0) {
                task.dispatcher.deliverFailure(task.targetRef, task.callbackRef, responseCode, rspString);

                return;
            }

            // A missing or non-boolean show_dialog counts as false, which leads to direct success.
            if (object.optBoolean("show_dialog")) {
                task.dispatcher.showPassCodeDialog(task.targetRef, task.callbackRef, responseCode, rspString);
            } else {
                task.dispatcher.deliverSuccess(task.targetRef, task.callbackRef, responseCode, rspString);
            }
        } catch (Exception e) {
            e.printStackTrace();

            task.dispatcher.deliverFailure(task.targetRef, task.callbackRef, responseCode, rspString);
        }
    }

    @Override
    public void onFailure(int responseCode, String rspString) {
        LogStubs.logError("PassCodeQueryTask", "networkFail");

        task.dispatcher.deliverFailure(task.targetRef, task.callbackRef, responseCode, rspString);
    }
}
