/*
 * Collects request details into MyApplication and later sends them as an error report. logRequest
 * stores the URL and a password-masked copy of the parameters, and logMessage stores the response
 * text; both skip a fixed set of endpoint prefixes. reportAppInfo reads the stored values back
 * through MyApplication's getters and runs a DelayedReport after 200 ms. That task's ReportTask
 * calls reportApiError on a worker thread to post the values to the log/error endpoint, and calls
 * onStart and onFinish around it.
 */
package com.ChinaMobile.logging;

import android.os.Handler;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.helpers.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LogReporter {
    public static LogReporter instance = null;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static LogReporter getInstance() {
        if (null == instance) {
            instance = new LogReporter();
        }

        return instance;
    }

    // Requests to the logging endpoints themselves are not recorded
    public static void logMessage(String pageId, String apiReturn) {
        // pageId is matched as a URL and must be non-null; a null apiReturn is stored as an empty
        // string.
        if (!pageId.startsWith("https://app.carrier.example/cs2/api/cm/log") &&
                !pageId.startsWith("https://app.carrier.example/cs2/api/cm/log/action") &&
                !pageId.startsWith("https://app.carrier.example/cs2/api/cm/log/error") &&
                !pageId.startsWith("https://app.carrier.example/cs2/api/cm/notification/reg") &&
                !pageId.startsWith("http://app.carrier.example/cs2/static/util/apiAuthVerifyOwner.php")) {
            if (null != apiReturn) {
                MyApplication.setAccountNumber(apiReturn);
            } else {
                MyApplication.setAccountNumber("");
            }
        }
    }

    public static void logRequest(String url, List<NameValuePair> parameters) {
        if (!url.startsWith("https://app.carrier.example/cs2/api/cm/log") &&
                !url.startsWith("https://app.carrier.example/cs2/api/cm/log/action") &&
                !url.startsWith("https://app.carrier.example/cs2/api/cm/log/error") &&
                !url.startsWith("https://app.carrier.example/cs2/api/cm/notification/reg") &&
                !url.startsWith("http://app.carrier.example/cs2/static/util/apiAuthVerifyOwner.php")) {
            MyApplication.setUserName(url);

            if (null != parameters) {
                // The copy lets the masking below replace entries without altering the caller's
                // list.
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                for (NameValuePair param : parameters) {
                    params.add(param);
                }

                // Passwords are masked before the parameters are kept
                for (int i = 0; i < params.size(); i++) {
                    if ("password".equals(params.get(i).getName())) {
                        BasicNameValuePair after = new BasicNameValuePair("password", "******");
                        params.set(i, after);
                    } else if ("newPassword".equals(params.get(i).getName())) {
                        BasicNameValuePair after = new BasicNameValuePair("newPassword", "******");
                        params.set(i, after);
                    }
                }

                // ArrayList.toString of BasicNameValuePair entries gives, for user=a and
                // password=secret, the text [user=a, password=******].
                MyApplication.setPhoneNumber(params.toString());
            } else {
                MyApplication.setPhoneNumber("");
            }
        }
    }

    public void onStart() {

    }

    public void onFinish() {

    }

    public void reportApiError(String pageId, String apiPath, String param, String result) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("page_id", pageId));
        nameValuePairs.add(new BasicNameValuePair("api_path", apiPath));
        nameValuePairs.add(new BasicNameValuePair("api_param", param));
        nameValuePairs.add(new BasicNameValuePair("api_return", result));
        HttpUtil.postRequest("https://app.carrier.example/cs2/api/cm/log/error", nameValuePairs);
    }

    public void reportIfEnabled() {
        if (HttpUtil.isNetworkAvailable()) {
            reportAppInfo();
        }
    }

    public void reportAppInfo() {
        String pageId = MyApplication.getCurrentUserId();
        String apiPath = MyApplication.getUserName();
        String param = MyApplication.getPhoneNumber();
        String result = MyApplication.getAccountNumber();

        // A Handler built here posts to the calling thread's Looper, so reportAppInfo needs a
        // thread that has one, such as the main thread; the four values above are captured now,
        // not when the delayed run happens.
        Handler handler = new Handler();
        handler.postDelayed(new DelayedReport(this, pageId, apiPath, param, result), 200);
    }
}
