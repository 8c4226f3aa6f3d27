/*
 * Background request that posts the typed pass code as JSON, under the key passcode, to the verify
 * URL. VerifyResponseHandler reads this task's verifier and references to report the outcome.
 * onPreExecute shows the target's loading indicator on the UI thread first.
 */
package com.ChinaMobile.v2.view.auth.passcode;

import android.os.AsyncTask;

import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.utility.http.ContentType;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class VerifyPassCodeTask extends AsyncTask<Object, Object, Object> {
    final PassCodeVerifier verifier;
    /**
     * Held weakly so that a pending request does not keep a finished screen alive.
     */
    WeakReference<Object> targetRef;
    WeakReference<PassCodeCallback> callbackRef;
    final PassCodeCallback callback; // keeps the inline-created callback until the reply

    public VerifyPassCodeTask(PassCodeVerifier verifier, Object target, PassCodeCallback callback) {
        super();
        this.verifier = verifier;
        this.targetRef = new WeakReference<>(target);
        this.callbackRef = new WeakReference<>(callback);
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            JSONObject object = new JSONObject();
            // params[0] is the code that VerifyRunnable passed to execute. Concatenating it with
            // an empty string turns it into text, so 123456 becomes "123456".
            object.put("passcode", "" + params[0]);

            HttpUtil.sendRequest(ApiUrls.passcodeVerifyUrl, object, HttpMethod.POST, new VerifyResponseHandler(this), ContentType.Json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object object) {
        super.onPostExecute(object);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        verifier.notifyShown(targetRef);
    }
}
