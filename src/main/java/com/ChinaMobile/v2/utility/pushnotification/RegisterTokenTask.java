/*
 * AsyncTask that POSTs a JSON body with device_token and client_info to the push profile URL. It
 * hands the reply to a RegisterResponseListener, which saves the token on success.
 */
package com.ChinaMobile.v2.utility.pushnotification;

import android.os.AsyncTask;

import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.utility.common.DeviceInfo;
import com.ChinaMobile.v2.utility.http.ContentType;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;

import org.json.JSONObject;

public class RegisterTokenTask extends AsyncTask<Object, Object, Object> {

    final DeviceTokenRegistrar registrar;

    public RegisterTokenTask(DeviceTokenRegistrar registrar) {
        super();
        this.registrar = registrar;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            String url = ApiUrls.pushProfileUrl;
            // String concatenation gives the text form of the argument for the listener, while the
            // JSON body below receives params[0] itself.
            String token = "" + params[0];
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_token", params[0]);
            jsonObject.put("client_info", DeviceInfo.getDeviceInfoJson());
            HttpUtil.sendRequest(url, jsonObject, HttpMethod.POST, new RegisterResponseListener(this, token), ContentType.Json);
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
}
