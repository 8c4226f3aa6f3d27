/*
 * Sends the current language to the server on a background thread as JSON {"lang": code}, where
 * the code is "en", "sc" or "tc" from LanguageManager.getLangCode. It is created by UpdateRunnable
 * and passes the reply to LanguageUpdateCallback.
 */
package com.ChinaMobile.v2.utility.locale;

import android.os.AsyncTask;

import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.utility.http.ContentType;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;

import org.json.JSONObject;

/**
 * Task for sending the current language to the server
 */
public class LanguageUpdateTask extends AsyncTask<Object, Object, Object> {
    final LanguageConfig updater;

    public LanguageUpdateTask(LanguageConfig updater) {
        super();
        this.updater = updater;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        try {
            String url = ApiUrls.langUrl;

            JSONObject jsonLocale = new JSONObject();
            // Reads the language when the task runs, not when the update was scheduled.
            jsonLocale.put("lang", LanguageManager.getLangCode());

            HttpUtil.sendRequest(url, jsonLocale, HttpMethod.POST, new LanguageUpdateCallback(this), ContentType.Json);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
