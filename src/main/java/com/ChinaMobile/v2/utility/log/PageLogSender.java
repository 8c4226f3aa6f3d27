/*
 * Background task that sends one page id, the first execute argument from PageLogTask, as
 * "page_id" in a JSON POST to ApiUrls.pageviewUrl. Unlike the action and exception senders, it
 * adds no access token and no device details.
 */
package com.ChinaMobile.v2.utility.log;

import android.os.AsyncTask;

import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.utility.http.ContentType;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;

import java.util.HashMap;

public class PageLogSender extends AsyncTask<Object, Object, Object> {

    final PageLogger owner;

    public PageLogSender(PageLogger owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object... params) {

        try {
            String logUrl = ApiUrls.pageviewUrl;

            HashMap<String, Object> body = new HashMap<>();
            body.put("page_id", params[0]);

            HttpUtil.sendRequest(logUrl, body, HttpMethod.POST, new PageLogCallback(this), ContentType.Json);

        } catch (Exception e) {
            // Failures, including a missing first argument, are printed and otherwise dropped.
            e.printStackTrace();
        }

        return null;
    }

}
