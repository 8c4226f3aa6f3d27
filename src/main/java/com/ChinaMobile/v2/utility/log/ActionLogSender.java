/*
 * Background task that turns the three execute arguments from ActionLogTask into a POST body and
 * sends it through HttpUtil with an ActionLogCallback. The access token is added only when the
 * login session reports one. Device details are attached on every call.
 */
package com.ChinaMobile.v2.utility.log;

import android.os.AsyncTask;

import com.ChinaMobile.helpers.DeviceInfoJson;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;

import java.util.HashMap;

public class ActionLogSender extends AsyncTask<Object, Object, Object> {

    final ActionLogger owner;

    public ActionLogSender(ActionLogger owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object... params) {

        try {
            String logUrl = "https://app.carrier.example/cs2/api/app/log/action";

            HashMap<String, Object> body = new HashMap<>();

            if (LoginSession.INSTANCE.hasAccessToken()) {
                String sessionId = LoginSession.INSTANCE.getAccessToken();
                body.put("accesstoken", sessionId);
            }

            // params must hold at least three entries in this order: page id, combined action code
            // and custom data text. A shorter array throws an index error, which the catch below
            // handles.
            body.put("page_id", params[0]);
            body.put("action_code", params[1]);
            body.put("custdata", params[2]);
            body.put("deviceinfo", DeviceInfoJson.buildDeviceInfo());

            HttpUtil.sendRequest(logUrl, body, HttpMethod.POST, new ActionLogCallback(this));

        } catch (Exception e) {
            // Any failure is only printed, and the method still returns null.
            e.printStackTrace();
        }

        return null;
    }

}
