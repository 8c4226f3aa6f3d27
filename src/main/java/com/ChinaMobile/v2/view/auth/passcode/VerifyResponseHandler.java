/*
 * Reports the verify reply. A result object with returnCode 0 is delivered as success. A non-zero
 * or missing code, a missing result and unparsable JSON are all delivered as failure, each with
 * the HTTP code and the raw body.
 */
package com.ChinaMobile.v2.view.auth.passcode;

import com.ChinaMobile.v2.utility.http.ResponseCallback;
import com.ChinaMobile.v2.utility.log.LogStubs;

import org.json.JSONObject;

class VerifyResponseHandler implements ResponseCallback {
    final VerifyPassCodeTask task;

    VerifyResponseHandler(VerifyPassCodeTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int responseCode, String rspString) {
        try {
            // Hides the indicator before any parsing, so every path below starts with it hidden.
            task.verifier.notifyHidden(task.targetRef);

            JSONObject object = new JSONObject(rspString);
            JSONObject resultJSON = object.optJSONObject("result");

            if (object == null || resultJSON == null || resultJSON.getInt("returnCode") != 0) {
                task.verifier.deliverFailure(task.targetRef, task.callbackRef, responseCode, rspString);
                return;
            }

            task.verifier.deliverSuccess(task.targetRef, task.callbackRef, responseCode, rspString);
        } catch (Exception e) {
            e.printStackTrace();

            task.verifier.deliverFailure(task.targetRef, task.callbackRef, responseCode, rspString);
        }
    }

    @Override
    public void onFailure(int responseCode, String rspString) {
        LogStubs.logError("PassCodeVerifyTask", "networkFail");

        // Network failures take the same failure path as rejected codes.
        task.verifier.deliverFailure(task.targetRef, task.callbackRef, responseCode, rspString);
    }
}
