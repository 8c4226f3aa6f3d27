/*
 * Background request to the pass-code query URL with no request body. The reply goes to
 * QueryResponseHandler, which reads this task's dispatcher and references. onPreExecute runs on
 * the UI thread before the request and shows the target's loading indicator.
 */
package com.ChinaMobile.v2.view.auth.passcode;

import android.os.AsyncTask;

import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.utility.http.ContentType;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;

import java.lang.ref.WeakReference;

public class QueryPassCodeTask extends AsyncTask<Object, Object, Object> {
    final PassCodeDispatcher dispatcher;
    /**
     * Weak references, so a pending request does not keep a finished screen alive. The callback
     * is also held in callback: callers create it inline, so nothing else keeps it.
     */
    WeakReference<Object> targetRef;
    WeakReference<PassCodeCallback> callbackRef;
    /**
     * A strong reference that keeps the callback reachable for as long as the task exists.
     */
    final PassCodeCallback callback;

    public QueryPassCodeTask(PassCodeDispatcher dispatcher, Object target, PassCodeCallback callback) {
        super();
        this.dispatcher = dispatcher;
        this.targetRef = new WeakReference<>(target);
        this.callbackRef = new WeakReference<>(callback);
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            // Exceptions thrown while sending are logged only and reach no callback.
            HttpUtil.sendRequest(ApiUrls.passcodeQueryUrl, null, HttpMethod.POST, new QueryResponseHandler(this), ContentType.Json);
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
        // Runs before doInBackground, so the indicator is up before the request starts.
        dispatcher.notifyShown(targetRef);
    }
}
