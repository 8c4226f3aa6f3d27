/*
 * Handles the push digest reply. When result.returnCode is "0", it shows a notification with the
 * message and url for the current language, titled with the given title or the app name. Failures
 * are only logged.
 */
package com.ChinaMobile.v2.utility.pushnotification;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;

import org.json.JSONObject;

final class PushResponseHandler implements PushCallback {

    final String title;

    PushResponseHandler(String title) { this.title = title; }

    @Override
    public void onSuccess(int code, String json) {

        LogStubs.logError("success", json);
        try {
            JSONObject json_response = new JSONObject(json);
            JSONObject result = json_response.optJSONObject("result");
            // A missing result object or any other returnCode stops here with no notification; for
            // example, returnCode "1" shows nothing.
            if (result == null || !result.optString("returnCode").equals("0")) return;
            LogStubs.logError("result", "success");
            // The keys come from the language code; for example, code "en" reads message_en and
            // url_en. A missing key throws JSONException, which is caught below, so no
            // notification appears.
            MyGcmListenerService.showNotification((title == null || title.equals("")) ? MyApplication.getAppContext().getString(R.string.app_name) : title,
                    json_response.getString("message_" + LanguageManager.getLangCode()),
                    json_response.getString("url_" + LanguageManager.getLangCode()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        LogStubs.logError("fail", msg);
    }
}
