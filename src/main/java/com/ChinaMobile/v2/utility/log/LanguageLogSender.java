/*
 * Background task that POSTs the language code as "lc" to ApiUrls.statsUrl with a JSON content
 * type. It adds "misc_data" only when that value is given. LanguageLogTask starts it with exactly
 * two execute arguments.
 */
package com.ChinaMobile.v2.utility.log;

import android.os.AsyncTask;

import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.utility.http.ContentType;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;

import java.util.HashMap;

public class LanguageLogSender extends AsyncTask<Object, Object, Object> {

    final LanguageLogger owner;

    public LanguageLogSender(LanguageLogger owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object... params) {

        try {
            String logUrl = ApiUrls.statsUrl;

            HashMap<String, Object> body = new HashMap<>();
            body.put("lc", params[0]);

            // A null misc value and an empty string are both left out. Any other object, a map
            // included, goes into the body as it is.
            if (params[1] != null && !params[1].equals("")) {
                body.put("misc_data", params[1]);
            }

            HttpUtil.sendRequest(logUrl, body, HttpMethod.POST, new LanguageLogCallback(this), ContentType.Json);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
