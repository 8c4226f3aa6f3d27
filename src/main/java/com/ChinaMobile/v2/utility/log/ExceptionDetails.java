/*
 * Singleton holding the details of a failed HTTP call as strings, which ExceptionReportSender
 * later reads through the getters. setDetails fills all five fields in one call, unless
 * ApiUrls.isLogUrl accepts the URL, in which case nothing changes. Every setter maps null to "",
 * so a field reads as "" once set but as null before any setter has run. The state is one shared
 * copy, so a later setDetails call made before the report is sent replaces the earlier details.
 */
package com.ChinaMobile.v2.utility.log;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.helpers.CryptoUtil;
import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.utility.http.HttpMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

public enum ExceptionDetails {
    INSTANCE;

    private String url;
    private String postData;
    private String httpCode;
    private String httpResponse;
    private String exception;

    /**
     * The URL is stored percent-decoded. Post data is kept only for non-GET methods. An httpCode
     * of -1 is stored as "" rather than "-1".
     */
    public void setDetails(String url, Object postData, HttpMethod method, int httpCode, String httpResponse, String exception) {
        if (!ApiUrls.isLogUrl(url)) {
            try {
                setUrl(URLDecoder.decode(url, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not expected to run;
                // if it did, the URL would be stored as "".
                e.printStackTrace();
                setUrl(null);
            }

            if (method != HttpMethod.GET) {
                setPostData(postData);
            } else {
                setPostData(null);
            }

            if (httpCode != -1) {
                setHttpCode(httpCode);
            } else {
                setHttpCode(null);
            }

            setHttpResponse(httpResponse);
            setException(exception);
        }
    }

    public void setUrl(String url) {
        if (url != null) {
            this.url = url;
        } else {
            this.url = "";
        }
    }

    public String getUrl() {
        return url;
    }


    // Passwords are encrypted before being recorded.
    @SuppressWarnings("unchecked")
    public void setPostData(Object obj_postData) {
        if (obj_postData != null) {
            try {

                // For a HashMap, each value is stored as "" + value, so a null value becomes
                // "null". The password and newPassword values are replaced by the CryptoUtil
                // output. A null password value throws in toString, which sends control to the
                // catch below.
                if (obj_postData instanceof HashMap) {

                    JSONObject jsonObj = new JSONObject();
                    for (String key : ((HashMap<String, Object>) obj_postData).keySet()) {
                        if (key.equals("password")) {
                            String pwd = ((HashMap<String, Object>) obj_postData).get(key).toString();
                            pwd = CryptoUtil.getInstance().encrypt(pwd);
                            jsonObj.put(key, "" + pwd);
                        } else if (key.equals("newPassword")) {
                            String pwd = ((HashMap<String, Object>) obj_postData).get(key).toString();
                            pwd = CryptoUtil.getInstance().encrypt(pwd);
                            jsonObj.put(key, "" + pwd);
                        } else {
                            jsonObj.put(key, "" + ((HashMap<String, Object>) obj_postData).get(key));
                        }
                    }

                    postData = jsonObj.toString();

                } else if (obj_postData instanceof JSONObject) {
                    // The JSONObject is rebuilt from its own text, so replacing the passwords
                    // changes only the copy and never the caller's object.
                    JSONObject jsonObj = new JSONObject("" + obj_postData);
                    // isNull is true for a missing key and for a JSON null, so only fields that
                    // are present and non-null get encrypted. optString turns a numeric password
                    // into its text first.
                    if (!jsonObj.isNull("password")) {
                        String key = "password";
                        String pwd = jsonObj.optString(key);
                        pwd = CryptoUtil.getInstance().encrypt(pwd);
                        jsonObj.put(key, pwd);
                    }
                    if (!jsonObj.isNull("newPassword")) {
                        String key = "newPassword";
                        String pwd = jsonObj.optString(key);
                        pwd = CryptoUtil.getInstance().encrypt(pwd);
                        jsonObj.put(key, pwd);
                    }
                    postData = jsonObj.toString();
                } else {
                    // Any other type, such as a String body, is stored as its toString with no
                    // password handling.
                    postData = obj_postData.toString();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // postData is assigned only after the whole body is built, so on failure the
                // exception's text takes its place.
                postData = e.toString();
            }
        } else {
            postData = "";
        }
    }

    public String getPostData() {
        return postData;
    }

    public void setHttpCode(String httpCode) {
        if (httpCode != null) {
            this.httpCode = httpCode;
        } else {
            this.httpCode = "";
        }
    }

    /**
     * An int code of 200 is stored as "200". setDetails calls this overload only when the code is
     * not -1.
     */
    public void setHttpCode(int code) {
        this.httpCode = code + "";
    }

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpResponse(String response) {
        if (response != null) {
            this.httpResponse = response + "";
        } else {
            this.httpResponse = "";
        }
    }

    public String getHttpResponse() {
        return httpResponse;
    }

    public void setException(String exception) {
        if (exception != null) {
            this.exception = exception;
        } else {
            this.exception = "";
        }
    }

    public String getException() {
        return exception;
    }


}
