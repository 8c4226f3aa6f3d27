/*
 * Turns the queue query response into the activity's next step. When returnCode is 0 it stores the
 * banner and gf objects in settings and records the redirect and callback URLs. It then either
 * loads the redirect page or exits to the root page. Any other return code, a parse error or a
 * transport failure shows the error page instead.
 */
package com.ChinaMobile.v2.view.auth.queue;

import org.json.JSONObject;

import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.log.LogStubs;

class QueryResponseHandler implements QueryCallback {
    final QueueWebActivity activity;

    QueryResponseHandler(QueueWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            JSONObject resultObject = jsonObject.optJSONObject("result");
            // Stays -1 when there is no result object, so a response like {} shows the error page,
            // while optInt gives 0 when result lacks returnCode.
            int retVal = -1;
            if (resultObject != null) {
                retVal = resultObject.optInt("returnCode");
            }

            if (retVal == 0) {
                JSONObject bannerObject = jsonObject.optJSONObject("banner");
                if (bannerObject != null) {
                    LogStubs.logError("banner", bannerObject.toString());
                    SettingsState.INSTANCE.setDeviceId(bannerObject.toString());
                } else {
                    // Cleared when banner is absent, so a value stored from an earlier response
                    // does not remain.
                    SettingsState.INSTANCE.setDeviceId(null);
                }

                JSONObject switchesObject = jsonObject.optJSONObject("gf");
                if (switchesObject != null) {
                    LogStubs.logError("gf", switchesObject.toString());
                    SettingsState.INSTANCE.setSettingsJson(switchesObject.toString());
                }

                activity.redirectUrl = jsonObject.optString("redir_url");
                activity.callbackUrl = jsonObject.optString("callback_url");

                // optString yields an empty string for a missing key and the text "null" for a
                // JSON null, so both cases fall through to jumpToRoot.
                if (activity.redirectUrl != null && !activity.redirectUrl.equals("null") && !activity.redirectUrl.equals("")) {
                    activity.webContent = activity.redirectUrl;
                    activity.loadRedirect();
                } else {
                    activity.jumpToRoot();
                }
            } else {
                activity.showError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showError();
        }
    }

    @Override
    public void onFailure(int statusCode, String errorMsg) {
        activity.showError();
    }
}
