/*
 * Sends the skip notice off the UI thread: doInBackground posts to the skip endpoint with no JSON
 * body and passes the reply to SkipCallback.
 */
package com.ChinaMobile.v2.view.func.emailreminder;

import android.os.AsyncTask;

import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.utility.http.ContentType;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;

public class SkipTask extends AsyncTask<Object, Object, Object> {
    final SkipScheduler scheduler;

    public SkipTask(SkipScheduler scheduler) {
        super();
        this.scheduler = scheduler;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            String upload_url = ApiUrls.emailSkipUrl;
            // A null body is passed because the skip request carries no fields. Any exception is
            // only printed, and the task always returns null.
            HttpUtil.sendRequest(upload_url, null, HttpMethod.POST, new SkipCallback(this), ContentType.Json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
