package com.ChinaMobile.v2.view.auth.login;

import android.os.AsyncTask;

import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.utility.common.DeviceInfo;
import com.ChinaMobile.v2.utility.http.ContentType;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Posts the device info JSON and the session's access token to ApiUrls.logoutUrl in the background
 * and reports the response through LoginTaskCallback.
 */
public class LoginTask
        extends AsyncTask<Object, Object, Object>
{
    final LoginTaskScheduler owner;
    /**
     * The listener is created inline by its caller, so listener keeps it until the reply.
     */
    WeakReference<LoginTaskListener> listenerRef;
    final LoginTaskListener listener;
    final String accessToken;

    public LoginTask(LoginTaskScheduler owner, LoginTaskListener listener, String accessToken)
    {
        this.owner = owner;
        this.accessToken = accessToken;
        this.listenerRef = new WeakReference(listener);
        this.listener = listener;
    }

    protected Object doInBackground(Object... objects)
    {
        try
        {
            String url = ApiUrls.logoutUrl;
            JSONObject jo = new JSONObject();
            jo.put("client_info", DeviceInfo.getDeviceInfoJson());
            jo.put("access_token", accessToken);
            HttpUtil.sendRequest(url, jo, HttpMethod.POST, new LoginTaskCallback(this), ContentType.Json);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The result is unused. Responses arrive only through the callback.
        return null;
    }
}
