/*
 * AsyncTask that sends the push code as parameter "c" in a GET to the push digest URL. It routes
 * the reply through PushTaskResponseListener back to the callback.
 */
package com.ChinaMobile.v2.utility.pushnotification;

import android.os.AsyncTask;

import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.utility.http.ContentType;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class PushSendTask extends AsyncTask<Object, Object, Object> {

    final PushRequester queue;
    /**
     * PushTaskResponseListener reads the callback through this reference and skips the call if the
     * reference has been cleared.
     */
    WeakReference<PushCallback> callbackRef;
    final PushCallback callback; // keeps the inline-created handler until the reply

    public PushSendTask(PushRequester queue, PushCallback callback) {
        super();
        this.queue = queue;
        callbackRef = new WeakReference<>(callback);
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            String url = ApiUrls.pushDigestUrl;
            HashMap reqParam = new HashMap<>();
            reqParam.put("c", params[0]);
            HttpUtil.sendRequest(url, reqParam, HttpMethod.GET,
                    new PushTaskResponseListener(this),
                    ContentType.Default);
        } catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
