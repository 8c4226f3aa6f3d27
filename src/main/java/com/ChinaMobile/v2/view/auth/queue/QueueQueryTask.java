/*
 * Sends the queue initialization request off the main thread. It posts a JSON body holding the
 * client info to the init URL, and the reply reaches the callback through a QueryResultListener.
 */
package com.ChinaMobile.v2.view.auth.queue;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.utility.common.DeviceInfo;
import com.ChinaMobile.v2.utility.http.ContentType;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;

public class QueueQueryTask extends AsyncTask<Object, Object, Object> {
    /**
     * Weak, so the task alone does not keep the callback alive; the activity's queueListener field
     * holds it strongly.
     */
    WeakReference<QueryCallback> listenerRef;
    final QueueScheduler scheduler;

    public QueueQueryTask(QueueScheduler scheduler, QueryCallback listener) {
        this.scheduler = scheduler;
        this.listenerRef = new WeakReference<QueryCallback>(listener);
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            String url = ApiUrls.initUrl;
            JSONObject postData = new JSONObject();
            postData.put("client_info", DeviceInfo.getDeviceInfoJson());
            HttpUtil.sendRequest(url, postData, HttpMethod.POST, new QueryResultListener(this),
                    ContentType.Json);
        } catch (Exception e) {
            // An exception here is only printed, and the callback is not told about it.
            e.printStackTrace();
        }
        return null;
    }
}
