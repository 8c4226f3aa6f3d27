/*
 * Background task that reads whatever ExceptionDetails holds when doInBackground runs and POSTs
 * it, along with the current user id, the device details and the access token when the session has
 * one. It takes no execute arguments. All of its data comes from shared singletons, so
 * ExceptionDetails.setDetails has to run before ExceptionReporter.reportException for the report
 * to describe that failure.
 */
package com.ChinaMobile.v2.utility.log;

import android.os.AsyncTask;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.helpers.DeviceInfoJson;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;

import java.util.HashMap;

public class ExceptionReportSender extends AsyncTask<Object, Object, Object> {

    final ExceptionReporter owner;

    public ExceptionReportSender(ExceptionReporter owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object... params) {

		try {
            String logUrl = "https://app.carrier.example/csapp/api/v1/app/log/exception";

            HashMap<String, Object> body = new HashMap<>();

            if (LoginSession.INSTANCE.hasAccessToken()) {
                String sessionId = LoginSession.INSTANCE.getAccessToken();
                body.put("accesstoken", sessionId);
            }

            // The page_id field carries MyApplication.getCurrentUserId().
            body.put("page_id", MyApplication.getCurrentUserId());
			// Any field that has never been set comes back as null, because ExceptionDetails maps
			// null to "" only inside its setters.
			body.put("url", ExceptionDetails.INSTANCE.getUrl());
			body.put("postdata", ExceptionDetails.INSTANCE.getPostData());
			body.put("http_code", ExceptionDetails.INSTANCE.getHttpCode());
			body.put("http_response", ExceptionDetails.INSTANCE.getHttpResponse());
			body.put("exception", ExceptionDetails.INSTANCE.getException());
            body.put("deviceinfo", DeviceInfoJson.buildDeviceInfo());

            HttpUtil.sendRequest(logUrl, body, HttpMethod.POST, new ExceptionReportCallback(this));

        } catch (Exception e) {
            // Errors while building or sending the report are printed. This method makes no second
            // attempt.
            e.printStackTrace();
        }

        return null;
    }

}
